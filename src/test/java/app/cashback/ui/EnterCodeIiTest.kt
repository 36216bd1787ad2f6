/*
 * Drives the enter-code screen against the local server: a blank code, an accepted invite code, a
 * code used twice, and key presses typed into the field. Codes go in through submit, which fills
 * the field and presses the button. Results are read from the latest alert dialog, with a wait
 * wherever the check goes through the server.
 */
package app.cashback.ui

import android.content.DialogInterface
import android.view.KeyEvent
import android.widget.Button
import android.widget.EditText
import com.imaylike.fd.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.GldServer

@RunWith(RobolectricTestRunner::class)
class EnterCodeIiTest {
    private val server = GldServer.start()

    @After
    fun tearDown() = server.stop()

    /**
     * Sets the whole field text first, then presses submit, the same order a user would follow.
     */
    private fun submit(screen: EnterCodeFragment, code: String) {
        screen.requireView().findViewById<EditText>(R.id.codeEdit).setText(code)
        screen.requireView().findViewById<Button>(R.id.buttonSubmit).performClick()
    }

    @Test
    fun blankCodeIsRefusedWithoutAsking() {
        // Not signed in: a request would come back unauthorized and pick another dialog.
        val (_, screen) = hostIi(EnterCodeFragment())
        // Only spaces: this should count as blank and be refused at once, so no wait is needed.
        submit(screen, "   ")
        assertEquals("The code is invalid.", dialogMessageIi())
    }

    @Test
    fun inviteCodeIsAcceptedAndTheScreenCloses() {
        // The first account only supplies its invite code; the second sign-in saves its own
        // session, so the code is redeemed by another user.
        val friendsCode = signInIi(server, "fb-friend")
        signInIi(server)
        val (activity, screen) = hostIi(EnterCodeFragment())
        submit(screen, friendsCode)
        waitIi { dialogMessageIi() == "Invite code accepted!" }
        latestDialogIi()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work queued by the dialog click, so the activity has started finishing before
        // the check.
        idleIi()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun serverFlagPicksTheErrorDialog() {
        signInIi(server)
        val (_, screen) = hostIi(EnterCodeFragment())
        submit(screen, "WELCOME")
        waitIi { dialogMessageIi() == "Promo code accepted!" }
        // The same promo code a second time draws the already-used message instead.
        submit(screen, "WELCOME")
        waitIi { dialogMessageIi() == "This code has already been used." }
    }

    @Test
    fun keysTypeTheirCharactersAndDeleteTakesOneBack() {
        val (_, screen) = hostIi(EnterCodeFragment())
        val code = screen.requireView().findViewById<EditText>(R.id.codeEdit)
        // Each press sends the key down, then up.
        fun press(keyCode: Int) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { screen.onKey(code, keyCode, KeyEvent(it, keyCode)) }
        // A, 1 and B type "a1b"; DEL then removes the last character, leaving "a1".
        listOf(KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_DEL).forEach(::press)
        assertEquals("a1", code.text.toString())
    }
}
