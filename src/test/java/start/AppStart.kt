package start

import android.app.Activity
import android.app.Dialog
import android.app.AlertDialog
import app.network.api.ApiSettings
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.imaylike.fd.R
import com.ixritec.common.gui.activities.AgreementActivity
import com.ixritec.common.gui.activities.InviteCodeActivity
import com.ixritec.common.gui.activities.MainActivity
import com.ixritec.common.gui.activities.OnboardingActivity
import com.ixritec.common.gui.activities.PromoActivity
import com.ixritec.common.gui.activities.auth.AuthorizeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.GldServer

/**
 * The app's start, run under Robolectric (its host here) against the server stand-in on
 * 127.0.0.1: it launches the manifest's launcher activity and follows each activity the app
 * starts to the main screen, printing each screen's class and the texts it shows. Where a screen
 * waits for the user, it does what a new user does (Next, then Continue on the last onboarding
 * card, tap Google's button and pick the device's Google account, accept the agreement, close
 * the offer).
 * Run: mvn -B -o test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val server = GldServer.start()
        try {
            ApiSettings.baseUrl = server.baseUrl
            println("server stand-in: ${server.baseUrl}")
            Device.prepare()

            val screens = Screens()
            screens.onScreen = { show(it) }
            screens.launch(screens.launcherIntent())
            val handled = HashSet<Activity>()
            val end = System.currentTimeMillis() + 60_000
            while (screens.top !is MainActivity && System.currentTimeMillis() < end) {
                screens.settle(200)
                val top = screens.top ?: break
                if (!handled.add(top)) continue
                show(top)
                act(screens, top)
            }
            assertTrue("the main screen was not reached: ${screens.history}", screens.top is MainActivity)
            println("\nmain screen reached: ${screens.history.joinToString(" -> ")}")
        } finally {
            server.stop()
        }
    }

    private val shown = HashMap<Activity, List<String>>()
    private val shownDialogs = HashSet<Dialog>()

    /** The screen's class and texts when it starts, and again when the user sees something new on it. */
    private fun show(activity: Activity) {
        val texts = Screens.visibleTexts(activity)
        if (activity !in shown) println("\n== ${activity.javaClass.name}")
        else if (shown[activity] != texts) println("\n== ${activity.javaClass.name}, now")
        if (shown[activity] != texts) texts.forEach { println("   | $it") }
        shown[activity] = texts
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing && shownDialogs.add(dialog)) {
            println("   dialog:")
            Screens.visibleTexts(dialog.window!!.decorView).forEach { println("   | $it") }
        }
    }

    /** What the user does on the screens that wait for them. */
    private fun act(screens: Screens, activity: Activity) {
        when (activity) {
            is OnboardingActivity -> {
                user("taps Next") { screens.clickInRow(R.id.onboarding_cards_rv, 0, R.id.button) }
                screens.settle()
                show(activity)
                user("taps Continue on the last card") { screens.clickInRow(R.id.onboarding_cards_rv, 1, R.id.button) }
            }
            is SignInHubActivity -> user("picks ${Device.GOOGLE_ACCOUNT}") { shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(0) }
            is AuthorizeActivity -> user("taps Google's button") { screens.tapGoogleSignIn() }
            is AgreementActivity -> user("ticks the agreement and taps Accept") {
                screens.click(R.id.checkboxContainer)
                screens.click(R.id.acceptButton)
            }
            is InviteCodeActivity -> user("skips the invite code") { screens.click(R.id.invite_code_skip_btn) }
            is PromoActivity -> user("closes the offer") { screens.click(R.id.promo_offer_nav_back) }
        }
    }

    private fun user(what: String, action: () -> Unit) {
        println("   user $what")
        action()
    }
}
