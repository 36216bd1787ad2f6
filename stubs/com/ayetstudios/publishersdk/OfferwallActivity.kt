// Stand-in for the ayeT-Studios SDK's offerwall screen (see AyetSdk), which is not served here:
// there are no offers to show, so it opens and closes at once. Needs a manifest entry:
// <activity android:name="com.ayetstudios.publishersdk.OfferwallActivity" android:exported="false"/>
package com.ayetstudios.publishersdk

import android.app.Activity
import android.os.Bundle

class OfferwallActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
