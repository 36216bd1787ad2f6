/*
 * Checks which alert showResponseErrorDialog puts up for an error reply. It should show none when
 * the error is silent, an exit-only warning when fatal, the text for a known error code, and a
 * no-internet message when both replies are null. Replies are parsed from JSON by reply and read
 * back through Robolectric's latest-dialog record.
 */
package app.errordialogs

import android.app.Activity
import android.app.AlertDialog
import android.widget.TextView
import com.google.gson.Gson
import com.ixritec.common.network.models.base.BaseResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ErrorDialogsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Wraps the error object in a reply so Gson builds a BaseResponse that carries it.
     */
    private fun reply(error: String) = Gson().fromJson("""{"error":$error}""", BaseResponse::class.java)

    private fun shownMessage(): String {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        return dialog.findViewById<TextView>(android.R.id.message).text.toString()
    }

    @Test
    fun silentErrorShowsNothing() {
        activity.showResponseErrorDialog(reply("""{"code":"X","silent":true}"""), null)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun fatalErrorOffersOnlyExitWhichClosesTheApp() {
        activity.showResponseErrorDialog(null, reply("""{"code":"X","fatal":true}"""))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Warning", shadowOf(dialog).title.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets the click's queued work run before finishing is checked.
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun errorCodeIsShownAsItsTextAndNoErrorAsNoInternet() {
        activity.showResponseErrorDialog(reply("""{"code":"NOT_ENOUGH_MONEY","errorCode":4}"""), null)
        assertEquals("Not enough money on your balance.", shownMessage())

        // Two null replies mean no response at all.
        activity.showResponseErrorDialog(null, null)
        assertEquals("No internet connection. Check your network and try again.", shownMessage())
    }

    /**
     * Delegates to Robolectric's Shadows and returns the dialog shadow whose title the fatal test
     * reads.
     */
    private fun shadowOf(dialog: AlertDialog) = org.robolectric.Shadows.shadowOf(dialog)
}
