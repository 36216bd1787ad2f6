/*
 * Drives the campaigns list of the offers screens, opened through OffersTestSupport. One test
 * pages through the list by scrolling, and the other re-sorts it from the sheet opened on the
 * header row. Row 0 is the header, so campaigns start at position 1 and every item count is one
 * above the number of campaigns.
 */
package com.sysalin

import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fragments.CampaignsFragment
import app.offers.CampaignsAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.imaylike.fd.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.OffersCatalog

@RunWith(RobolectricTestRunner::class)
class CampaignsTest {
    /**
     * Each test instance starts its own server here, and tearDown stops it.
     */
    private val t = OffersTestSupport()

    @After
    fun tearDown() = t.stop()

    /**
     * Waits until the CampaignsFragment has a view and then uses that view as the list.
     */
    private fun list() = t.page<CampaignsFragment>(t.openOffers()).requireView() as RecyclerView

    private fun RecyclerView.title(position: Int): String =
        t.row(this, position).findViewById<TextView>(R.id.offerTitle).text.toString()

    @Test
    fun campaignsComeTwelveAPageAndScrollingLoadsMore() {
        val list = list()
        // The header row, then the first page.
        t.waitUntil("the first page") { list.adapter!!.itemCount == 13 }
        assertEquals("Dragon Realms", list.title(1))
        // Scrolled to the end, the list asks for the next page (once no page is loading).
        t.waitUntil("the second page") { list.scrollBy(0, 10_000); list.adapter!!.itemCount == 25 }
        t.waitUntil("the last page") { list.scrollBy(0, 10_000); list.adapter!!.itemCount == 31 }
        // A page that brings no list adds nothing.
        (list.adapter as CampaignsAdapter).addCampaigns(null)
        assertEquals(31, list.adapter!!.itemCount)
    }

    @Test
    fun aSortPickReloadsTheListAndClosesTheSheet() {
        val list = list()
        t.waitUntil("the first page") { list.adapter!!.itemCount == 13 }
        // The sort sheet opens from the tagsLayout in the header row.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.tagsLayout).performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // Checking the radio button is what starts the reload.
        sheet.findViewById<RadioGroup>(R.id.sortRadioGroup)!!.check(R.id.monlix_sort_highest_reward)

        // The expected first title belongs to the catalog campaign with the highest payout; maxBy
        // keeps the first of any equal maxima.
        val best = OffersCatalog().campaigns.maxBy { it.payout }.title
        t.waitUntil("the highest reward first") { list.title(1) == best }
        Thread.sleep(900)
        t.waitUntil("the sheet to close") { !sheet.isShowing }
        assertFalse(sheet.isShowing)
    }
}
