package app.cashback

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import api.ApiResult
import app.api.AuthorizeApi
import app.events.UserProfile
import app.events.MainUserManager
import app.livestream.AdState
import app.network.api.ApiSettings
import app.network.api.Network
import app.prefs.AppPrefKey
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseActivity
import com.unity3d.services.ads.adunit.AdUnitActivity
import kotlinx.coroutines.runBlocking
import offers.OfferManager
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import start.Device
import stubs.server.GldServer
import stubs.server.User
import java.time.Duration

/**
 * What the screen tests share: the server stand-in with one signed-in user, the rewarded ad, and a
 * host activity with the screens' container.
 */
class ScreenRig {
    val server: GldServer = GldServer.start()
    val ads = WatchedAd()
    lateinit var host: ActivityController<BaseActivity>

    init {
        ApiSettings.baseUrl = server.baseUrl
        Device.prepare()
    }

    /** Signs in as a new user, who gets the given balance (hundredths) and pay system. */
    fun signIn(balance: Long = 0, paySystemId: Long? = null): User = runBlocking {
        AppPrefKey.activeSessionId.saveString(AuthorizeApi.authByFacebook("fcm", "fb-1").data!!.sessionId)
        val user = server.state.users.values.single()
        user.balance = balance
        user.paySystemId = paySystemId
        // The profile as the app takes it in: app settings, the user and the pay systems.
        MainUserManager.processMainUser(ApiResult.of { Network.api.getUser(false, null, null, null) }, UserProfile.current)
        user
    }

    /** Shows the fragment in the container of a started host activity. */
    fun <F : Fragment> show(fragment: F): F {
        host = Robolectric.buildActivity(BaseActivity::class.java).setup()
        val activity = host.get()
        activity.setContentView(FrameLayout(activity).apply { id = R.id.container })
        activity.supportFragmentManager.beginTransaction().add(R.id.container, fragment).commitNow()
        idle()
        return fragment
    }

    /** Runs the main thread's queue, letting 50 ms pass. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Waits for the server calls and the screen to reach the condition (10 s at most). */
    fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(500) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting until $what")
    }

    /** Closes the host (its screen stops listening to the app's shared state) and the server. */
    fun stop() {
        try {
            if (::host.isInitialized) host.close()
        } finally {
            server.stop()
        }
    }

    /**
     * Counts the rewarded ads shown by the app's offer manager; the user watches each to its end on
     * the Unity Ads stand-in's ad screen.
     */
    class WatchedAd {
        var shown = 0

        init {
            OfferManager.create()!!.addAdStateListener {
                if (AdState.AD_WATCHING in it) {
                    shown++
                    // After every listener has heard that the ad started.
                    Handler(Looper.getMainLooper()).post(::watchToTheEnd)
                }
            }
        }

        companion object {
            /** Opens the ad screen the stand-in asked for; the ad plays to its end, and Android closes the screen. */
            fun watchToTheEnd() {
                val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                val ad = Robolectric.buildActivity(AdUnitActivity::class.java, intent).setup()
                Handler(Looper.getMainLooper()).postDelayed({ ad.pause().stop().destroy() }, AdUnitActivity.AD_LENGTH_MILLIS)
                ShadowSystemClock.advanceBy(Duration.ofMillis(AdUnitActivity.AD_LENGTH_MILLIS))
            }
        }
    }
}
