package com.sysalin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.network.api.ApiSettings
import app.resources.MonlixOffers
import com.imaylike.fd.R
import com.sysalin.ui.activities.LoadingScreenActivity
import com.sysalin.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.GldServer
import java.time.Duration

/** The offers screens against the server stand-in, started the way the offerwall tile starts them. */
class OffersTestSupport {
    val server: GldServer = GldServer.start()
    val app = RuntimeEnvironment.getApplication()

    /** The screen the offers are started from (the offerwall screen in the app). */
    val host: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The offers app id the app hands the offers screens (res/values/offerwalls.xml). */
    val appId = app.resources.getStringArray(R.array.offerwall_params_monlix).single().substringAfter("appId=")

    init {
        ApiSettings.baseUrl = server.baseUrl
        // MonlixOffers keeps its first build for the process; each test starts it afresh.
        MonlixOffers::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    fun stop() = server.stop()

    /** Runs the main thread's tasks (and its clock) until the condition holds. */
    fun waitUntil(what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    /** The list's row at this position, scrolled to and waited for. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        waitUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The controller of the activity next() made last. */
    var controller: ActivityController<out Activity>? = null

    /** The activity the given one started last, created, started and shown. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).also { controller = it }.setup().get()
    }

    /** MonlixOffers built and started: the loading screen, then the tabs it opens. */
    fun openOffers(appId: String = this.appId, userId: String = "user-1"): MainActivity {
        MonlixOffers.Builder().setAppId(appId).setUserId(userId).build(host)
        MonlixOffers.start(host)
        val loading = next(host, LoadingScreenActivity::class.java)
        waitUntil("the loading screen to finish") { loading.isFinishing }
        return next(loading, MainActivity::class.java)
    }

    inline fun <reified F : Fragment> page(activity: FragmentActivity): F {
        var page: F? = null
        waitUntil("page ${F::class.simpleName}") {
            page = activity.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.view != null }
            page != null
        }
        return page!!
    }
}
