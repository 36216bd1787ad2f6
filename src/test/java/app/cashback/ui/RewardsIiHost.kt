package app.cashback.ui

import android.app.AlertDialog
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import api.ApiResult
import app.api.AuthorizeApi
import app.network.api.ApiSettings
import app.network.api.Network
import app.prefs.AppPrefKey
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseActivity
import com.squareup.picasso.PicassoProvider
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.server.GldServer

/**
 * Hosts a screen the way the app's FragmentActivity does: a BaseActivity showing the container
 * layout, the fragment added to R.id.container by a transaction with the extras as arguments.
 */
fun <F : Fragment> hostIi(fragment: F, args: Bundle? = null): Pair<BaseActivity, F> {
    // The app's manifest provider that gives Picasso its context at process start; Robolectric
    // creates manifest providers only when asked.
    Robolectric.setupContentProvider(PicassoProvider::class.java)
    val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
    activity.setContentView(R.layout.activity_fragment)
    fragment.arguments = args
    activity.supportFragmentManager.beginTransaction().add(R.id.container, fragment, "SCREEN").commitNow()
    idleIi()
    return activity to fragment
}

fun idleIi() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Runs the main looper until the condition holds; the screens' server calls run on other threads.
 */
fun waitIi(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        idleIi()
        Thread.sleep(10)
    }
}

/**
 * Points the app at the server stand-in and signs a Facebook account in; returns its invite code.
 */
fun signInIi(server: GldServer, account: String = "fb-1"): String = runBlocking {
    ApiSettings.baseUrl = server.baseUrl
    AppPrefKey.activeSessionId.saveString(AuthorizeApi.authByFacebook("fcm", account).data!!.sessionId)
    ApiResult.of { Network.api.getUser(false, null, null, null) }.data!!.user!!.refCode
}

fun latestDialogIi(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()

fun dialogMessageIi(): String? = latestDialogIi()?.findViewById<TextView>(android.R.id.message)?.text?.toString()
