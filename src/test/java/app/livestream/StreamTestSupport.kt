package app.livestream

import android.view.View
import api.ApiClient
import com.imaylike.fd.R
import com.ixritec.common.gui.activities.MainActivity
import com.ixritec.common.gui.fragments.loadProfile
import com.ixritec.common.gui.fragments.waitUntil
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import stubs.server.GldServer
import stubs.server.Streamer

/** The main screen as LaunchActivity opens it. */
fun openMain(): ActivityController<MainActivity> =
    Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), null)).setup()

/** The player the main menu put in its stream container, once the profile has brought the stream. */
inline fun <reified T : BaseFragment> MainActivity.awaitPlayer(): T {
    val menu = supportFragmentManager.findFragmentById(R.id.main_container)!!.childFragmentManager.primaryNavigationFragment!!
    waitUntil { menu.childFragmentManager.findFragmentByTag("STREAM") is T }
    return menu.childFragmentManager.findFragmentByTag("STREAM") as T
}

fun MainActivity.watchButton(): View = findViewById(R.id.main_menu_watch_streams_btn)

/**
 * Live Twitch streamers, each a user of its own, in the profile the launch screen then loads (as
 * startSignedIn does), with the live channels it fetches while a stream is current.
 */
fun GldServer.goLive(vararg channels: String) {
    for (name in channels) {
        val user = state.newUser("streamer-$name")
        state.streamers[user.id] = Streamer(user.id, name, name).apply { startedAt = state.now() }
    }
    loadProfile(runBlocking { ApiClient.fetchReferrals() })
}
