/*
 * Robolectric tests of the payouts screen. Gift-code withdrawals are put straight into the
 * server's state, and the tests check that the screen draws them by code state and that a reload
 * replaces the rows instead of appending. Further tests request a payout after a watched rewarded
 * ad, check that the empty list names the pay system and account, and take a code and then
 * activate it. The last test checks that a reused row drops an old code. The helpers reach the
 * RecyclerView, its GiftCodeAdapter and the bound rows, and the waits poll ScreenRig until the
 * server calls and the redraws settle.
 */
package app.cashback

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cashback.ui.PayoutsFragment
import app.paging.PayoutCodeViewHolder
import app.payout.giftcode.GiftCodeAdapter
import com.imaylike.fd.R
import com.ixritec.common.network.models.withdrawal.WithdrawalGiftCodeStatus
import com.ixritec.common.network.models.withdrawal.WithdrawalState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import stubs.server.DAY_MS
import stubs.server.User
import stubs.server.Withdrawal
import android.app.AlertDialog

/**
 * The Robolectric runner lets the fragment, its dialogs and the RecyclerView run on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class PayoutsFragmentTest {
    /**
     * Each test gets a new rig, so no withdrawals or users carry over from one test to the next.
     */
    private val rig = ScreenRig()

    @After
    fun tearDown() = rig.stop()

    /** A paid withdrawal of a Google Play code in the given code state. */
    private fun paid(user: User, codeState: String, code: String? = null) = rig.server.state.run {
        // now is read once, so both timestamps of the withdrawal come from the same instant.
        val now = now()
        // Builds the withdrawal with pay system 1 and a time one DAY_MS after now, and adds it to
        // the server's list. code stays null unless one is given.
        Withdrawal(newId(), user.id, paySystem(1)!!, null, 5, "BALANCE", now, "PROCESSED", codeState, now + DAY_MS)
            .also { it.code = code; withdrawals += it }
    }

    private fun PayoutsFragment.list() = requireView().findViewById<RecyclerView>(R.id.recycler_view)

    private fun PayoutsFragment.adapter() = list().adapter as GiftCodeAdapter

    /**
     * The !! fails the test when the row at that position is not laid out and bound.
     */
    private fun PayoutsFragment.row(position: Int): View = list().findViewHolderForAdapterPosition(position)!!.itemView

    /** True once the list holds count withdrawals, all drawn. */
    private fun PayoutsFragment.drawn(count: Int) =
        adapter().items.size == count && list().findViewHolderForAdapterPosition(count - 1) is PayoutCodeViewHolder

    /**
     * Presses OK on the newest AlertDialog, then idles so the work behind the click runs before
     * the next check.
     */
    private fun okLatestDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        rig.idle()
    }

    @Test
    fun withdrawalsAreDrawnByStateAndAReloadReplacesThem() {
        val user = rig.signIn()
        paid(user, "GIVEN")
        paid(user, "TAKEN", "AB12-CD34")
        val screen = rig.show(PayoutsFragment())
        // drawn waits for both the adapter size and the last row to be bound, so rows can be read
        // straight after.
        rig.waitUntil("two rows") { screen.drawn(2) }

        // Newest first: the taken code with its copy and share buttons, then the get-code button.
        assertEquals("AB12-CD34", screen.row(0).findViewById<TextView>(R.id.code_string_tv).text.toString())
        // A row holding a taken code shows its copy button.
        assertEquals(View.VISIBLE, screen.row(0).findViewById<View>(R.id.copy_code_btn).visibility)
        assertEquals(View.VISIBLE, screen.row(1).findViewById<View>(R.id.get_code_btn).visibility)

        // Starting again loads page 1 again, which replaces the rows rather than adding to them.
        paid(user, "EXPIRED")
        // The lifecycle cycle makes the screen reload on start; the third withdrawal exists only
        // on the server until then.
        rig.host.pause().stop().start().resume()
        // The wait uses >= 3 rather than 3 so it ends at the first reload; the idles below give
        // any appended duplicates time to arrive before the exact check.
        rig.waitUntil("reloaded") { screen.adapter().items.size >= 3 }
        // Twenty idles of 50 ms each let one second of main-thread time pass.
        repeat(20) { rig.idle() }
        assertEquals(3, screen.adapter().items.size)
    }

    @Test
    fun aPayoutIsRequestedAfterTheAd() {
        // A balance of 1,000 with a chosen pay system gives a single offer row in the READY state.
        rig.signIn(balance = 1_000, paySystemId = 1)
        val screen = rig.show(PayoutsFragment())
        rig.waitUntil("the offer row") { screen.drawn(1) }
        assertEquals(WithdrawalState.READY, screen.adapter().items.single().state)

        // isShown is true only when the button and every one of its parents are visible, so the
        // test clicks a button the user could see.
        screen.row(0).findViewById<View>(R.id.receive_code_btn).also { assertTrue(it.isShown) }.performClick()
        rig.idle()
        // OK on the confirmation dialog starts the ad; the test then expects the withdrawal on the
        // server.
        okLatestDialog()

        // The server records the withdrawal once WatchedAd has played the ad to its end.
        rig.waitUntil("the payout made") { rig.server.state.withdrawals.size == 1 }
        assertEquals(1, rig.ads.shown)
        rig.waitUntil("the row redrawn") { screen.adapter().items.singleOrNull()?.state == WithdrawalState.PROCESSED }
        // The payout took 500 of the 1,000 on the server.
        assertEquals(500L, rig.server.state.users.values.single().balance)
    }

    @Test
    fun theEmptyListNamesWherePayoutsGo() {
        // The account is saved after the app last had the profile: the screen's own reload brings it.
        rig.signIn(paySystemId = 2).account = "123456"
        val screen = rig.show(PayoutsFragment())
        val message = screen.requireView().findViewById<TextView>(R.id.emptyMessage)
        // The message counts as shown only after the reload finds no withdrawals and makes it and
        // its parents visible.
        rig.waitUntil("the empty text") { message.isShown }
        // The expected text joins pay system 2's name and the saved account with a middle dot.
        assertEquals("No payouts yet. They will go to PUBG Mobile UC · 123456 once your balance reaches the minimum.", message.text.toString())
    }

    @Test
    fun aCodeIsTakenThenActivated() {
        val user = rig.signIn()
        val withdrawal = paid(user, "GIVEN")
        val screen = rig.show(PayoutsFragment())
        rig.waitUntil("the row") { screen.drawn(1) }

        // The get-code button belongs to a GIVEN withdrawal that has no code yet.
        screen.row(0).findViewById<View>(R.id.get_code_btn).also { assertTrue(it.isShown) }.performClick()
        // Waits until the server has set a code and the adapter's item carries that same code.
        rig.waitUntil("the code shown") { withdrawal.code != null && screen.adapter().items[0].giftCode!!.code == withdrawal.code }
        // One more idle lets the bound row draw the code before its text is read.
        rig.idle()
        assertEquals(withdrawal.code, screen.row(0).findViewById<TextView>(R.id.code_string_tv).text.toString())

        // Activation also asks for OK in a dialog before anything reaches the server.
        screen.row(0).findViewById<View>(R.id.confirmCodeButton).performClick()
        rig.idle()
        okLatestDialog()
        rig.waitUntil("the code activated") { screen.adapter().items[0].giftCode!!.state == WithdrawalGiftCodeStatus.ACTIVATED }
        // The server's record keeps the code state as text, so it is compared with a string.
        assertEquals("ACTIVATED", withdrawal.codeState)
    }

    @Test
    fun aRowDrawnAgainForACodeNotYetShownOffersNoOldCode() {
        val user = rig.signIn()
        paid(user, "TAKEN")
        // Both withdrawals are TAKEN and only the newer one, drawn first, has a code, so the two
        // rows differ only in whether a code exists.
        paid(user, "TAKEN", "AB12-CD34")
        val screen = rig.show(PayoutsFragment())
        rig.waitUntil("two rows") { screen.drawn(2) }

        // The row that showed the code is used again, as the list does, for the one without a code.
        val holder = screen.list().findViewHolderForAdapterPosition(0) as PayoutCodeViewHolder
        // Binding the item without a code into the holder that showed a code is what happens when
        // a row is reused. The checks below require that bind to hide the share and copy buttons
        // again.
        holder.bind(screen.adapter().items[1])
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.share_code_btn).visibility)
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.copy_code_btn).visibility)
    }
}
