/*
 * Checks the black market screen's two ranked lists against cards played on the local server, and
 * checks BlackmarketTop's paging on its own. The first test seeds played cards, hosts the screen
 * for one pay system and waits for the server reply to fill the lists. The second test feeds items
 * to the view directly and presses its show-more button.
 */
package app.cashback.ui

import android.widget.Button
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import com.imaylike.fd.R
import com.ixritec.common.gui.util.views.BlackmarketTop
import com.ixritec.common.network.models.blackmarket.BlackmarketTopItemDto
import com.ixritec.common.network.models.withdrawal.PaySystemDto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.GldServer
import stubs.server.SecretCard

@RunWith(RobolectricTestRunner::class)
class BlackmarketIiTest {

    /**
     * Each ranked row is a RelativeLayout child, so this counts the rows currently shown.
     */
    private fun BlackmarketTop.rows() = children.count { it is RelativeLayout }
    /**
     * The show-more control is the first Button child; null means no rows are left hidden.
     */
    private fun BlackmarketTop.showMore() = children.filterIsInstance<Button>().firstOrNull()

    @Test
    fun paySystemScreenShowsWinnersAndLosers() {
        val server = GldServer.start()
        try {
            signInIi(server)
            // Three winning cards, which should fill the winners list exactly.
            repeat(3) { server.state.playedCards += SecretCard(1, "https://cdn.example/ps/google_play.png", 5.0, 300.0, 0.5).apply { result = "WIN"; createTime = 1L } }
            repeat(7) { server.state.playedCards += SecretCard(1, "https://cdn.example/ps/google_play.png", 5.0, 300.0, 0.5).apply { result = "LOSE"; createTime = 1L } }
            val paySystem = PaySystemDto().apply { id = 1; isSecretCardEnabled = true; isDiscrete = true }

            // As FragmentActivity's BLACKMARKET tag opens it: the extras, PAY_SYSTEM included, are the arguments.
            val (_, screen) = hostIi(BlackmarketFragment.newInstance(paySystem), bundleOf("TAG" to "BLACKMARKET", "PAY_SYSTEM" to paySystem))
            val winners = screen.requireView().findViewById<BlackmarketTop>(R.id.blackmarket_top)
            val losers = screen.requireView().findViewById<BlackmarketTop>(R.id.blackmarket_wide)
            // The rows arrive from a server call on another thread; the losers list is then read
            // without a wait of its own.
            waitIi { winners.rows() == 3 }
            // Seven losing cards but five rows: a list shows its first five until show more is
            // pressed, as the paging test checks.
            assertEquals(5, losers.rows())
        } finally {
            server.stop()
        }
    }

    @Test
    fun showMorePagesInFives() {
        // Built from the application context with no attributes, outside any activity.
        val top = BlackmarketTop(RuntimeEnvironment.getApplication(), null)
        top.setTopItems(List(12) { BlackmarketTopItemDto(null, 10.0, 1.0, 0.5, null, 0L) }, lucky = true)
        assertEquals(5, top.rows())

        // Twelve items page as 5, then 10, then the last 2 for 12, after which the button is gone.
        top.showMore()!!.performClick()
        assertEquals(10, top.rows())

        top.showMore()!!.performClick()
        assertEquals(12, top.rows())
        assertEquals(null, top.showMore())

        // New items replace the old ones and paging starts over: three items are all shown, with
        // no button.
        top.setTopItems(List(3) { BlackmarketTopItemDto(null, 10.0, 1.0, 0.5, null, 0L) }, lucky = true)
        assertEquals(3, top.rows())
        assertEquals(null, top.showMore())
    }
}
