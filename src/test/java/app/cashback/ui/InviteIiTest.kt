/*
 * Checks that the invite screen shows, copies and shares the code from a stored profile, and
 * renders the referrer percent in bold. The profile is fed straight to MainUserManager from parsed
 * JSON, and the percent and bonus arrive as arguments. The copy and share taps are read back from
 * the clipboard, the toast and the started chooser.
 */
package app.cashback.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.widget.TextView
import androidx.core.os.bundleOf
import api.ApiResult
import app.events.MainUserManager
import com.google.gson.Gson
import com.imaylike.fd.R
import com.ixritec.common.network.models.main.MainUserResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class InviteIiTest {

    @Test
    fun showsCopiesAndSharesTheCodeTheProfileStored() {
        // A parsed profile with no server involved: its refCode is the code the screen should
        // show.
        MainUserManager.processMainUser(
            ApiResult(
                Gson().fromJson(
                    """{"versionCode":73,"gameName":"G","localization":{"currencies":{"ONE":"coin","FEW":"coins","MANY":"coins"}},
                       "user":{"id":7,"refCode":"R7CODE","balance":0,"exp":0,"gained":0,"gainedRef":0}}""",
                    MainUserResponse::class.java
                ), null
            ), null
        )
        // Both values are Long; the 500 bonus shows as "5 coins" in the share text.
        val args = bundleOf("BUNDLE_REFERRER_PERCENT" to 15L, "BUNDLE_REFERRAL_INVITE_BONUS" to 500L)
        val (activity, screen) = hostIi(InviteFragment(), args)
        val view = screen.requireView()

        assertEquals("R7CODE", view.findViewById<TextView>(R.id.invite_code).text.toString())

        view.findViewById<android.view.View>(R.id.layout_invite_code).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("R7CODE", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Code copied", ShadowToast.getTextOfLatestToast())

        view.findViewById<android.view.View>(R.id.btn_invite_share).performClick()
        // The share starts a chooser, and the text intent sits inside it as EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("R7CODE"))
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("5 coins"))

        // The percent is bold: markdown turned into a span, its asterisks gone.
        val percent = view.findViewById<TextView>(R.id.referrer_percent_text).text as Spanned
        val at = percent.indexOf("15%")
        assertTrue(at >= 0 && !percent.contains("**"))
        // Some span must cover the three characters of "15%".
        assertTrue(percent.getSpans(at, at + 3, Any::class.java).isNotEmpty())
    }
}
