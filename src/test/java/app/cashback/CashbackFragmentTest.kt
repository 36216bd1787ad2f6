/*
 * Robolectric tests of the cashback screen, run against the server from ScreenRig. They start
 * cashback, count purchases after the screen restarts, take the cashback, and check that taking it
 * is refused below the total needed. They also check how CashbackProgressbar marks the steps it
 * has reached.
 */
package app.cashback

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.cashback.ui.CashbackFragment
import androidx.core.view.children
import com.ixritec.common.gui.util.views.CashbackProgressbar
import com.imaylike.fd.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class CashbackFragmentTest {
    /**
     * Each test gets a new rig, so its server starts fresh; tearDown closes the host activity and
     * stops that server.
     */
    private val rig = ScreenRig()

    @After
    fun tearDown() = rig.stop()

    /**
     * These helpers read the fragment's own view, so requireView throws if they are called before
     * the view exists.
     */
    private fun CashbackFragment.find(id: Int): View = requireView().findViewById(id)

    private fun CashbackFragment.count() = (find(R.id.tasksCountText) as TextView).text.toString()

    @Test
    fun startThenTakeOnceEveryPurchaseIsCounted() {
        // The balance starts at 0, so the check after taking the cashback reads only what was
        // credited.
        val user = rig.signIn(balance = 0)
        val screen = rig.show(CashbackFragment.create())

        // Not started yet: the start screen, and no offline banner.
        rig.waitUntil("start screen") { screen.find(R.id.startStateLayout).visibility == View.VISIBLE }
        // The offline banner stays hidden while the rig's server is answering.
        assertEquals(View.GONE, screen.find(R.id.offlineLayout).visibility)
        screen.find(R.id.startButton).performClick()
        rig.waitUntil("cashback data") { screen.find(R.id.cashbackDataLayout).visibility == View.VISIBLE }
        assertEquals("0", screen.count())

        // Five purchases made elsewhere in the app; the screen reloads when it starts again.
        user.cashback!!.count = 5
        user.cashback!!.value = 1_234.0
        // Taking the host through pause, stop, start and resume is what makes the screen reload,
        // as when the user returns to it.
        rig.host.pause().stop().start().resume()
        // waitUntil polls because the reload finishes some time after resume returns.
        rig.waitUntil("the count reloaded") { screen.count() == "5" }
        // 12.34 of 50 coins spent (kept in hundredths on the server), shown with one decimal.
        assertEquals("12.3", (screen.find(R.id.valueText) as TextView).text.toString())
        // The total is shown together with its currency word.
        assertEquals("50 coins", (screen.find(R.id.valueTotalText) as TextView).text.toString())

        (screen.find(R.id.getButton) as Button).performClick()
        // The count dropping back to 0 marks the take as finished.
        rig.waitUntil("the cashback taken") { screen.count() == "0" }
        assertEquals(123L, user.balance)
    }

    @Test
    fun takeIsRefusedBelowTheTotal() {
        val user = rig.signIn(balance = 0)
        // The cashback is set on the server before the screen is shown, so the first load already
        // brings 3 purchases, fewer than the 5 needed.
        rig.server.state.users.values.single().cashback = stubs.server.Cashback().apply { count = 3; value = 900.0 }
        val screen = rig.show(CashbackFragment.create())
        rig.waitUntil("cashback data") { screen.count() == "3" }

        (screen.find(R.id.getButton) as Button).performClick()
        // idle runs the click's work on the main thread, so the dialog is showing before the test
        // reads it.
        rig.idle()

        // The dialog names the total needed, and nothing reaches the server.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals("5", org.robolectric.Shadows.shadowOf(dialog).message.toString())
        assertEquals(3, user.cashback!!.count)
        assertEquals(0L, user.balance)
    }

    @Test
    fun theProgressBarCountsFromTheStartOfItsRange() {
        // The bar is built on its own with the application context, outside any fragment.
        val bar = CashbackProgressbar(org.robolectric.RuntimeEnvironment.getApplication(), null)
        bar.setRange(2, 6)
        bar.setProgress(3)
        // Four items for 2 to 5; only the one for 2 is reached.
        val active = bar.children.map { org.robolectric.Shadows.shadowOf((it as ImageView).drawable).createdFromResId }
        // Compares, in child order, the drawable resource each child image was created from.
        assertEquals(listOf(R.drawable.item_cashback_progress_active) + List(3) { R.drawable.item_cashback_progress_passive }, active.toList())
    }
}
