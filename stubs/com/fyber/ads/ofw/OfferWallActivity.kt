// Stand-in for the Fyber SDK's offer wall screen (see com.fyber.Fyber), which is not served
// here: the plain wall screen, OfferWallScreen, which opens and closes at once. Needs a
// manifest entry:
// <activity android:name="com.fyber.ads.ofw.OfferWallActivity" android:exported="false"/>
package com.fyber.ads.ofw

import stubs.offerwall.OfferWallScreen

class OfferWallActivity : OfferWallScreen()
