/*
 * Covers the help screen's support mail and dialogs, the FAQ list and the terms page, all hosted
 * through hostIi without a server. The help buttons open pages in the container. openedPage reads
 * each page back as the web view's last URL and the page title. The FAQ tests lay out the
 * RecyclerView by hand so its rows exist. The last test rebuilds the terms page from saved state.
 */
package app.cashback.ui

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPrefKey
import app.prefs.UserPrefKey
import com.imaylike.fd.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpFaqTermsIiTest {

    @Test
    fun supportMailCarriesTheMessageAndTheUsersId() {
        // The id saved here is expected to show up in the mail subject.
        UserPrefKey.userId.saveString("42")
        val (activity, screen) = hostIi(HelpFragment.newInstance())
        screen.requireView().findViewById<AppCompatEditText>(R.id.et_text).setText("hello")
        screen.requireView().findViewById<View>(R.id.b_send_support_email).performClick()

        // The mail intent is not launched; it is read back from the activity shadow's record of
        // started activities.
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@app.example", mail.dataString)
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("MESSAGE: hello"))
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.startsWith("Support request: app name"))
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("user id - 42"))
    }

    @Test
    fun codeInfoDialogAnswersWhereTheCodeIs() {
        val (_, screen) = hostIi(HelpFragment.newInstance())
        screen.requireView().findViewById<View>(R.id.b_show_code).performClick()
        assertTrue(dialogMessageIi()!!.startsWith("Your codes are on the Payouts screen"))
    }

    /**
     * Idles first so the transaction that opened the page is committed. It then reads the page in
     * the container: the URL its web view last loaded and its title.
     */
    private fun openedPage(activity: androidx.fragment.app.FragmentActivity): Pair<String?, String> {
        idleIi()
        val page = activity.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        return shadowOf(page.findViewById<WebView>(R.id.user_terms_webview)).lastLoadedUrl to
            page.findViewById<TextView>(R.id.settings_title).text.toString()
    }

    @Test
    fun termsAndPrivacyButtonsOpenTheirOwnPages() {
        AppPrefKey.agreementAvailable.saveBoolean(true)
        val (activity, screen) = hostIi(HelpFragment.newInstance())

        screen.requireView().findViewById<View>(R.id.b_show_terms).performClick()
        assertEquals("https://api.service.example/fd/agreement" to "User agreement", openedPage(activity))

        // Goes back to the help screen so the second button is clicked from the same start;
        // popping works only because the page went on the back stack.
        activity.supportFragmentManager.popBackStackImmediate()
        screen.requireView().findViewById<View>(R.id.b_open_policy).performClick()
        assertEquals("https://api.service.example/fd/privacy-policy" to "Privacy policy", openedPage(activity))
    }

    @Test
    fun expandingAQuestionShowsItsAnswer() {
        val (_, screen) = hostIi(FaqFragment.newInstance())
        val list = screen.requireView().findViewById<RecyclerView>(R.id.rv_items)
        // The row is looked up again at each use rather than kept, since the list is laid out
        // again after the click.
        fun row() = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The list is measured and laid out explicitly so that view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(View.GONE, row().findViewById<View>(R.id.sub_item).visibility)

        row().performClick()
        // Laid out again so the click's change reaches the row before it is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(View.VISIBLE, row().findViewById<View>(R.id.sub_item).visibility)
        assertTrue(row().findViewById<TextView>(R.id.sub_item_year).text.startsWith("Your codes are on the Payouts screen"))
    }

    @Test
    fun faqActionRowOpensThePrivacyPage() {
        val (activity, screen) = hostIi(FaqFragment.newInstance())
        val list = screen.requireView().findViewById<RecyclerView>(R.id.rv_items)
        val rows = list.adapter!!.itemCount
        // A 20000-pixel height lays out every row, so each position has a holder; positions left
        // out would give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        // The privacy row is a plain TextView; first throws if no row has that text.
        val privacy = (0 until rows).map { list.findViewHolderForAdapterPosition(it)?.itemView }
            .first { (it as? TextView)?.text == "Privacy policy" }!!
        privacy.performClick()
        assertEquals("https://api.service.example/fd/privacy-policy" to "Privacy policy", openedPage(activity))
    }

    @Test
    fun thePrivacyPageStaysWhenTheScreenIsMadeAgain() {
        val (activity, screen) = hostIi(TermsFragment.newInstance(true))
        // As after rotation or a restored process: a new instance with the state the old one saved.
        val saved = activity.supportFragmentManager.saveFragmentInstanceState(screen)
        // Built with no arguments, so the privacy choice can only come from the saved state.
        val restored = TermsFragment().apply { setInitialSavedState(saved) }
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, restored).commitNow()
        assertEquals("https://api.service.example/fd/privacy-policy" to "Privacy policy", openedPage(activity))
    }
}
