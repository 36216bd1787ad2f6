/*
 * Checks the history screen's list against events made on the local server: a credit, an info note
 * and a spend for the signed-in user. setUp seeds these events and the currency words before each
 * test. Each test hosts the screen and waits for the rows loaded in the background. It then checks
 * the sum text, the balance filter or the empty view.
 */
package app.cashback.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.events.currencyMap
import com.imaylike.fd.R
import com.ixritec.common.gui.base.StatefulItemAdapter
import com.ixritec.common.network.models.others.EventDto
import com.ixritec.common.network.models.others.KindType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.GldServer

@RunWith(RobolectricTestRunner::class)
class HistoryIiTest {
    private val server = GldServer.start()

    @Before
    fun setUp() {
        // Plural forms for the sum text; "coins" is expected after 12.50.
        currencyMap = mapOf("ONE" to "coin", "FEW" to "coins", "MANY" to "coins")
        signInIi(server)
        val state = server.state
        // single throws unless exactly one user is signed in.
        val user = state.users.values.single()
        state.credit(user, 1250, "Promo code", shareWithReferrer = false)
        state.addHistory(user, "INFO", "A friend joined with your code", 0)
        state.spend(user, 300, "Secret card")
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Reads the adapter's items rather than its views, so counting works before any layout.
     */
    @Suppress("UNCHECKED_CAST")
    private fun rows(screen: HistoryFragment) =
        (screen.requireView().findViewById<RecyclerView>(R.id.history_recycler).adapter as StatefulItemAdapter<EventDto, *>).items

    @Test
    fun eventsArePagedInWithSignAndSum() {
        val (_, screen) = hostIi(HistoryFragment.create())
        // Three events were seeded, so three rows means the first load is in.
        waitIi { rows(screen).size >= 3 }
        val recycler = screen.requireView().findViewById<RecyclerView>(R.id.history_recycler)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        val income = rows(screen).indexOfFirst { it.kind == KindType.INCOME }
        val row = recycler.findViewHolderForAdapterPosition(income)!!.itemView
        // The 1250 credited shows as 12.50, with a plus sign for income.
        assertEquals("+12.50 coins", row.findViewById<TextView>(R.id.events_history_item_sum_tv).text.toString())
    }

    @Test
    fun balanceFilterKeepsOnlyBalanceChanges() {
        val (_, screen) = hostIi(HistoryFragment.create(openedFromBalance = true))
        waitIi { rows(screen).isNotEmpty() }
        // The INFO note is filtered out, leaving the income and the spend.
        assertEquals(setOf(KindType.INCOME, KindType.OUTCOME), rows(screen).map { it.kind }.toSet())
    }

    @Test
    fun noEventsShowsTheEmptyView() {
        // Emptied before hosting, so the first load finds nothing.
        server.state.users.values.single().history.clear()
        val (_, screen) = hostIi(HistoryFragment.create())
        val empty = screen.requireView().findViewById<TextView>(R.id.history_empty_tv)
        waitIi { empty.visibility == View.VISIBLE }
        assertTrue(screen.requireView().findViewById<View>(R.id.history_recycler).visibility == View.GONE)
    }
}
