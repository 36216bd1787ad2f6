// Stand-in for the adjoe SDK's offerwall screen (see io.adjoe.sdk.Adjoe), which is not served
// here: the plain wall screen, OfferWallScreen, which opens and closes at once. Needs a
// manifest entry:
// <activity android:name="io.adjoe.sdk.AdjoeActivity" android:exported="false"/>
package io.adjoe.sdk

import stubs.offerwall.OfferWallScreen

class AdjoeActivity : OfferWallScreen()
