/*
 * Feeds system events into the app's reachability and locale tracking and checks what they
 * publish. Lost and regained networks arrive through the ConnectivityManager shadow's callbacks,
 * and a locale change arrives through its broadcast. Each test restores what it changed in a
 * finally block, so later tests start online and in the earlier locale.
 */
package app.reachability

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import app.events.runIfAvailable
import com.imaylike.fd.R
import com.ixritec.common.managers.devicePreferences.DevicePreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DeviceStateTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun lostNetworkGoesOfflineAndTheGuardStopsTheActionWithAToast() {
        val callbacks = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).networkCallbacks
        val network = ShadowNetwork.newInstance(1)
        try {
            // Every registered callback is told, so whichever callback the monitor registered sees
            // the loss.
            callbacks.forEach { it.onLost(network) }
            ShadowLooper.idleMainLooper()
            assertEquals(Offline, NetworkReachabilityMonitor.networkStateLiveData.value)
            // While offline, runIfAvailable gives null without running the block and shows the
            // no-internet toast instead.
            assertNull(runIfAvailable { throw AssertionError("ran while offline") })
            assertEquals(context.getString(R.string.main_base_no_internet_message), ShadowToast.getTextOfLatestToast())
        } finally {
            callbacks.forEach { it.onAvailable(network) }
            ShadowLooper.idleMainLooper()
        }
        assertEquals(Ready, NetworkReachabilityMonitor.networkStateLiveData.value)
    }

    @Test
    fun localeBroadcastPublishesTheNewLanguage() {
        val before = Locale.getDefault()
        try {
            // The broadcast itself carries no locale, so the language published has to come from
            // this new default.
            Locale.setDefault(Locale.GERMAN)
            context.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
            ShadowLooper.idleMainLooper()
            assertEquals("de", DevicePreferencesManager.lang.value)
        } finally {
            Locale.setDefault(before)
        }
    }
}
