// Stand-in for the offer wall screens of the offerwall SDKs in stubs/ (Fyber, adjoe, ayeT, AdGate,
// AdGem, Tapjoy, TapResearch), whose walls are not served here: there are no offers to show, so
// it opens and closes at once, and the screen that opened the wall comes back. Needs a manifest entry:
// <activity android:name="stubs.offerwall.OfferWallScreen" android:exported="false"/>
package stubs.offerwall

import android.app.Activity
import android.os.Bundle

open class OfferWallScreen : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
