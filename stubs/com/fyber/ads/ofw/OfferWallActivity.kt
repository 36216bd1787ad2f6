// Stand-in for the Fyber SDK's offer wall screen (see com.fyber.Fyber), which is not served
// here: there are no offers to show, so it opens and closes at once. Needs a manifest entry:
// <activity android:name="com.fyber.ads.ofw.OfferWallActivity" android:exported="false"/>
package com.fyber.ads.ofw

import android.app.Activity
import android.os.Bundle

class OfferWallActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
