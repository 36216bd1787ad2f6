// Stand-in for the Unity Ads SDK's full-screen ad activity (see com.unity3d.ads.UnityAds), which
// is not served here. The stand-in plays no ad, so this activity is never started; it exists
// for code that checks which activity is on screen.
package com.unity3d.services.ads.adunit

import android.app.Activity

open class AdUnitActivity : Activity()
