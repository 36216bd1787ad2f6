package game

import android.os.Looper
import android.widget.PopupWindow
import android.widget.TextView
import app.api.AuthorizeApi
import app.cashback.ScreenRig
import app.events.currencyMap
import app.events.gameName
import app.network.api.ApiSettings
import app.prefs.AppPrefKey
import com.imaylike.fd.R
import com.ixritec.common.gui.activities.GameActivity
import kotlinx.coroutines.runBlocking
import navigation.SettingsLauncher
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.Device
import stubs.server.GldServer
import stubs.server.User

/**
 * A signed-in user on the server stand-in, the app's texts loaded, and the app's offer manager,
 * whose rewarded ad (the Unity Ads stand-in) loads and is watched to its end on the stand-in's ad
 * screen; ads counts the ads shown.
 */
class GameTestSupport {
    val server: GldServer = GldServer.start()
    val ads = ScreenRig.WatchedAd()

    init {
        ApiSettings.baseUrl = server.baseUrl
        currencyMap = mapOf("ONE" to "coin", "FEW" to "coins", "MANY" to "coins")
        gameName = "PUBG Mobile"
        AppPrefKey.activeSessionId.saveString(runBlocking { AuthorizeApi.authByFacebook("fcm", "fb-games") }.data!!.sessionId)
        Device.prepare()
    }

    val user: User
        get() = server.state.users.values.single()

    /** Opens the games home the way the mini-games tile does. */
    fun openGamesHome(): ActivityController<GameActivity> {
        val app = RuntimeEnvironment.getApplication()
        SettingsLauncher.openMiniGames(app)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(GameActivity::class.java, intent).setup()
    }

    fun stop() {
        server.stop()
    }
}

/** Runs the main looper until the condition holds; server calls answer on other threads. */
fun waitFor(what: String, condition: () -> Boolean) {
    val until = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}

/** The popup the game player shows last, while it is showing. */
fun shownPopup(): PopupWindow? =
    shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }

fun PopupWindow.title(): String = contentView.findViewById<TextView>(R.id.game_popup_title).text.toString()
