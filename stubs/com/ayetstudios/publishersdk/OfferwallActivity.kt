// Stand-in for the ayeT-Studios SDK's offerwall screen (see AyetSdk), which is not served here:
// the plain wall screen, OfferWallScreen, which opens and closes at once. Needs a manifest entry:
// <activity android:name="com.ayetstudios.publishersdk.OfferwallActivity" android:exported="false"/>
package com.ayetstudios.publishersdk

import stubs.offerwall.OfferWallScreen

class OfferwallActivity : OfferWallScreen()
