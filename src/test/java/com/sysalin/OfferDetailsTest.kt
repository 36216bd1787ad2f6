/*
 * Follows a campaign from its list row to OfferDetailsActivity and on to the browser. The start
 * button fires an ACTION_VIEW intent. The test then requests that intent's URL itself with OkHttp
 * and checks that the server recorded a transaction for the same campaign.
 */
package com.sysalin

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fragments.CampaignsFragment
import com.imaylike.fd.R
import com.sysalin.ui.activities.OfferDetailsActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OfferDetailsTest {
    private val t = OffersTestSupport()

    @After
    fun tearDown() = t.stop()

    @Test
    fun aCampaignOpensItsDetailsAndStartFollowsItsTrackedLink() {
        val main = t.openOffers()
        val campaigns = t.page<CampaignsFragment>(main).requireView() as RecyclerView
        // Row 1 is the first campaign, because row 0 is the header.
        t.row(campaigns, 1).performClick()

        // next() asserts that the started intent names OfferDetailsActivity before it builds that
        // activity.
        val details = t.next(main, OfferDetailsActivity::class.java)
        assertEquals("Dragon Realms", details.findViewById<TextView>(R.id.detailsTitle).text.toString())
        details.findViewById<TextView>(R.id.detailsStart).performClick()
        val browser = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)

        // The browser follows the link: the server starts the campaign's transaction.
        OkHttpClient().newCall(Request.Builder().url(browser.dataString!!).build()).execute().close()
        assertEquals(listOf("Dragon Realms"), t.server.state.monlix.transactions.map { it.campaign.title })
    }
}
