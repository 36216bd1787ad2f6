/*
 * Opens PromoActivity on a given OfferDto and taps its action button. A direct offer URL opens at
 * once in an external ACTION_VIEW intent. The offer's tracking id is saved in user prefs and the
 * screen finishes. A link to the server's promo/links path is first resolved through the server,
 * which marks the matching tracking as clicked.
 */
package com.ixritec.common.gui.activities

import android.content.Intent
import app.prefs.UserPrefKey
import com.imaylike.fd.R
import com.ixritec.common.network.models.main.OfferDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.Tracking

@RunWith(RobolectricTestRunner::class)
class PromoActivityTest : StartScreensTest() {

    /**
     * Launches through the activity's own intent factory and returns the activity once it is on
     * top.
     */
    private fun open(offer: OfferDto): PromoActivity {
        screens.launch(PromoActivity.createIntent(RuntimeEnvironment.getApplication(), offer))
        return screens.awaitTop(PromoActivity::class.java)
    }

    @Test
    fun theOfferButtonStoresTheTrackingIdAndOpensTheUrl() {
        val promo = open(OfferDto("Try it", "Open the app", "Once", "1.50", "https://offers.example/x", null, true, 5))
        screens.click(R.id.promo_offer_action)

        assertEquals(5, UserPrefKey.promoOfferTrackingId.int)
        val opened = screens.external.single()
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://offers.example/x", opened.dataString)
        assertTrue(promo.isFinishing)
    }

    @Test
    fun anIndirectLinkIsResolvedThroughTheServerFirst() {
        val user = server.state.newUser("google:promo")
        // Id 7 matches both the link's last path segment and the OfferDto's last argument.
        val tracking = Tracking(7, user.id, server.state.catalog.offers[0]).also { server.state.trackings[it.id] = it }
        open(OfferDto("Install and play", null, null, "3", "${server.baseUrl}promo/links/7", null, false, 7))
        screens.click(R.id.promo_offer_action)

        // The external intent comes only after the server's reply, so the test runs the screens
        // until one is recorded.
        assertTrue(screens.runUntil { screens.external.isNotEmpty() })
        assertEquals("https://offers.example/partner-game?tracking=7", screens.external.single().dataString)
        assertTrue(tracking.clicked)
        assertEquals(7, UserPrefKey.promoOfferTrackingId.int)
    }
}
