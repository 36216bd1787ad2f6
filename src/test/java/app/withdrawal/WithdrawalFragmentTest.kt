/*
 * Robolectric tests of the withdrawal screen against ScreenRig's server. They check that the pay
 * system chosen in the spinner and the typed game name are saved on the server, that the chosen
 * pay system's extra tips are offered, and that a game name the server refused can be sent again.
 * Each test signs a user in with a balance, shows the fragment and waits for its profile through
 * showProfile. It then acts as the user would and waits on the server's user or on the views,
 * since replies arrive asynchronously.
 */
package app.withdrawal

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import app.cashback.ScreenRig
import com.imaylike.fd.R
import app.syrarel.TipsManager
import login.LoginManager
import start.Screens
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.DAY_MS

@RunWith(RobolectricTestRunner::class)
class WithdrawalFragmentTest {
    private val rig = ScreenRig()

    /**
     * JUnit runs this after every test, including a failed one, so the rig is always stopped.
     */
    @After
    fun tearDown() = rig.stop()

    /**
     * requireView throws if the fragment has no view yet, so this helper is only usable after
     * rig.show.
     */
    private fun WithdrawalFragment.view(id: Int): View = requireView().findViewById(id)

    /** Waits for the profile, and for the save of the pay system the spinner restores on opening. */
    private fun WithdrawalFragment.showProfile() = rig.waitUntil("the profile") {
        view(R.id.contentLayout).visibility == View.VISIBLE && LoginManager.loginLiveData().value != null &&
            view(R.id.submitButton).isEnabled
    }

    /** Picks the pay system in the spinner, as the user does. */
    private fun WithdrawalFragment.pick(paySystemId: Long) {
        val spinner = view(R.id.paySystemSpinner) as Spinner
        // The position is found by adapter item id, not by label, so tests name pay systems by
        // their server id; first throws if no item has that id.
        val position = (0 until spinner.count).first { spinner.adapter.getItemId(it) == paySystemId }
        spinner.setSelection(position)
        // Runs pending work so the selection's handling has started before the caller checks
        // anything.
        rig.idle()
    }

    @Test
    fun thePaySystemAndGameNameAreSavedOnTheServer() {
        // The balance is in hundredths: 1_099 shows as "10.99 coins" in the check below.
        val user = rig.signIn(balance = 1_099)
        val screen = rig.show(WithdrawalFragment())
        screen.showProfile()
        assertEquals("10.99 coins", (screen.view(R.id.balanceText) as TextView).text.toString())
        // The gift card's texts and tip, as the server sends them.
        assertEquals("Save the payment system", (screen.view(R.id.submitButton) as TextView).text.toString())
        assertEquals(View.VISIBLE, screen.view(R.id.tipButton).visibility)

        // Choosing id 2 starts a save; the wait below needs both the server's record and the
        // submit button enabled again before the test types.
        screen.pick(2)
        rig.waitUntil("the pay system saved") { user.paySystemId == 2L && screen.view(R.id.submitButton).isEnabled }

        (screen.view(R.id.gameNameInput) as EditText).setText("123456")
        // Submitting opens a confirmation dialog; the test confirms it with the positive button
        // before waiting on the server.
        screen.view(R.id.submitButton).performClick()
        rig.idle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        rig.waitUntil("the game name saved") { user.account == "123456" }
        rig.waitUntil("the confirmation") { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.main_base_changes_saved_message) }
    }

    @Test
    fun thePaySystemsExtraTipsAreOffered() {
        rig.signIn(balance = 1_099, paySystemId = 2)
        val screen = rig.show(WithdrawalFragment())
        screen.showProfile()

        // The tips are refreshed here, and the extra tips button is then expected to appear for
        // pay system 2, set at sign-in.
        TipsManager.refreshTips()
        rig.waitUntil("the extra tips button") { screen.view(R.id.extraTipsButton).visibility == View.VISIBLE }
        screen.view(R.id.extraTipsButton).performClick()
        rig.idle()
        val tips = ShadowAlertDialog.getLatestAlertDialog().findViewById<ViewGroup>(android.R.id.custom)
        // The dialog's custom view holds one text per tip, each starting with a bullet.
        assertEquals(listOf("\u2022 UC arrive within a day"), Screens.allTexts(tips))

        // The gift card has no extra tips: once it is saved, PUBG's are gone.
        screen.pick(1)
        rig.waitUntil("the extra tips gone") { screen.view(R.id.extraTipsButton).visibility != View.VISIBLE }
    }

    @Test
    fun aGameNameTheServerRefusedCanBeSentAgain() {
        val user = rig.signIn(balance = 1_099, paySystemId = 2)
        val screen = rig.show(WithdrawalFragment())
        screen.showProfile()
        // The session has run out meanwhile: the server answers with an error and keeps nothing.
        rig.server.state.clock = { System.currentTimeMillis() + 31 * DAY_MS }

        (screen.view(R.id.gameNameInput) as EditText).setText("123456")
        screen.view(R.id.submitButton).performClick()
        rig.idle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The button turns enabled again once the reply, here an error, has been handled; it is
        // the only sign of the reply the test waits on.
        rig.waitUntil("the reply") { screen.view(R.id.submitButton).isEnabled }
        assertEquals(null, user.account)
        assertNotEquals(screen.getString(R.string.main_base_changes_saved_message), ShadowToast.getTextOfLatestToast())

        // Sending again shows the same confirmation with the game name still in the input, so the
        // refused value was not lost.
        screen.view(R.id.submitButton).performClick()
        rig.idle()
        val ask = ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("Payouts will go to 123456. Is this right?", ask.text.toString())
    }
}
