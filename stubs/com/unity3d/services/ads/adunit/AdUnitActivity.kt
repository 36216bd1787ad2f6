// Stand-in for the Unity Ads SDK's full-screen ad activity (see com.unity3d.ads.UnityAds), which
// is not served here: a plain ad screen that plays no ad and closes by itself once the ad's length
// has passed. Closed then, the ad is reported COMPLETED; left before its end, SKIPPED. Needs a
// manifest entry:
// <activity android:name="com.unity3d.services.ads.adunit.AdUnitActivity" android:exported="false"/>
package com.unity3d.services.ads.adunit

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.unity3d.ads.UnityAds

open class AdUnitActivity : Activity() {
    private val handler = Handler(Looper.getMainLooper())
    private var ended = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler.postDelayed({
            ended = true
            finish()
        }, AD_LENGTH_MILLIS)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        UnityAds.adScreenClosed(ended)
        super.onDestroy()
    }

    companion object {
        const val AD_LENGTH_MILLIS = 30_000L
    }
}
