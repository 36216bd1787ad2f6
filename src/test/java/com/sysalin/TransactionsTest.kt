/*
 * Seeds the server with a started three-step campaign and opens the history tab. It checks the
 * transaction row's step count, progress ring, and expanding and collapsing on click. It also
 * checks the width limit on step names in a holder that was bound before being measured.
 */
package com.sysalin

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.imaylike.fd.R
import com.sysalin.ui.components.squareprogressbar.SquareProgressView
import com.sysalin.ui.fragments.TransactionFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransactionsTest {
    private val t = OffersTestSupport()

    @After
    fun tearDown() = t.stop()

    @Test
    fun aTransactionRowExpandsToItsStepsWithTheProgressRing() {
        // The user started a three-step campaign; the advertiser credited step 1 and reported step 2 done.
        val offers = t.server.state.monlix
        // Takes the first catalog campaign with three steps and starts it now for the user keyed
        // by the app id and "user-1", which openOffers uses by default.
        val started = offers.start(offers.user(t.appId, "user-1"), offers.catalog.campaigns.first { it.steps.size == 3 }, System.currentTimeMillis())
        started.steps[0].status = "credited"
        // Both the credited step and the pending step count, which gives "2/3"; the ring shows
        // exactly 66.0, not 66.67.
        started.steps[1].status = "pending"

        val main = t.openOffers()
        // The app's tabs are offers, popular, history.
        main.findViewById<ViewPager2>(R.id.view_pager).currentItem = 2
        val list = t.page<TransactionFragment>(main).requireView().findViewById<RecyclerView>(R.id.transactionList)
        val row = t.row(list, 0)

        assertEquals("2/3", row.findViewById<TextView>(R.id.count).text.toString())
        assertEquals(66.0, row.findViewById<SquareProgressView>(R.id.progress).progress, 0.0)
        val steps = row.findViewById<LinearLayout>(R.id.expandedContainer)
        // The step list stays collapsed until the row is clicked.
        assertEquals(View.GONE, steps.visibility)

        row.performClick()
        assertEquals(View.VISIBLE, steps.visibility)
        assertEquals(listOf("Install and open", "Reach level 5", "Reach level 20"),
            (0 until steps.childCount).map { steps.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() })

        // Bound into a new holder, not yet measured, the expanded row still gives the names half its width.
        val adapter = list.adapter
        // Detaching and reattaching the adapter with the pool cleared forces a new view holder, so
        // the width rule is checked on a holder bound before it was measured.
        list.adapter = null
        list.recycledViewPool.clear()
        list.adapter = adapter
        val again = t.row(list, 0)
        val name = again.findViewById<LinearLayout>(R.id.expandedContainer).getChildAt(0).findViewById<TextView>(R.id.name)
        // The names' maxWidth is half the row width; for example, a 400px row gives 200.
        t.waitUntil("the names' width") { again.width > 0 && name.maxWidth == again.width / 2 }

        again.performClick()
        assertEquals(View.GONE, again.findViewById<View>(R.id.expandedContainer).visibility)
    }
}
