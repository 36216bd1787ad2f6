/*
 * Opens search from the header card of the campaigns list and types a query that matches nothing.
 * It then checks the label in the results header and that the 12 campaigns already loaded stay
 * listed below it.
 */
package com.sysalin

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fragments.CampaignsFragment
import com.imaylike.fd.R
import com.sysalin.ui.activities.SearchOffersActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val t = OffersTestSupport()

    @After
    fun tearDown() = t.stop()

    @Test
    fun aQueryWithoutHitsSaysSoAboveTheFirstOffers() {
        val main = t.openOffers()
        val campaigns = t.page<CampaignsFragment>(main).requireView() as RecyclerView
        // The search card sits in the header row at position 0.
        t.row(campaigns, 0).findViewById<View>(R.id.searchCard).performClick()
        val search = t.next(main, SearchOffersActivity::class.java)
        val list = search.findViewById<RecyclerView>(R.id.monlixList)
        // The header plus a first page of 12 results.
        t.waitUntil("the first results") { list.adapter!!.itemCount == 13 }

        // The search field lives in the header row of the results list.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.textSearch).setText("Zebra")
        // The query goes out 300 ms after typing stops.
        t.waitUntil("the empty result") {
            // The label echoes the query in lower case, so "Zebra" becomes `zebra`. If the row or
            // label is still missing, the chain's toString gives "null", and the condition stays
            // false until both exist.
            list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.noResultsText)?.text.toString() == "No results for `zebra`"
        }
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.VISIBLE, header.findViewById<View>(R.id.noResultsContainer).visibility)
        // The first offers loaded stay listed below the label.
        assertEquals(13, list.adapter!!.itemCount)
    }
}
