package app.offerwall

import ads.AdProvider
import app.livestream.AdState
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseOfferFragment
import offers.OfferManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import start.Device
import java.util.concurrent.TimeUnit

/**
 * A screen with the rewarded-ad flow, as chest, payouts and games have it.
 */
class AdScreen(private val adLoads: Boolean = true) : BaseOfferFragment(R.layout.offerwall_item, null) {
    val states = mutableListOf<AdState>()

    fun watchAd() = showAdOrWait()

    // The screen prepares the ad once the SDK is set up; without that no ad ever loads.
    override fun onInitDone(opc: AdProvider, isSuccess: Boolean) {
        if (adLoads) super.onInitDone(opc, isSuccess)
    }

    override fun handleStateChanges(changedStates: List<AdState>) {
        super.handleStateChanges(changedStates)
        states += changedStates
    }
}

@RunWith(RobolectricTestRunner::class)
class RewardedAdFlowTest {
    private val states = mutableListOf<AdState>()

    private fun listenToAdStates() = OfferManager.create()!!.addAdStateListener { states += it }

    @Test
    fun aReadyAdIsShownAtOnce() {
        val (activity, screen) = hostFragment(AdScreen())
        listenToAdStates()
        screen.watchAd()
        settle()
        // Once watched, the next ad loads.
        assertEquals(listOf(AdState.AD_WATCHING, AdState.AD_WATCHED, AdState.READY_TO_SHOW), states)
        assertTrue(activity.loadingDialog.isEmpty())
    }

    @Test
    fun withoutAnAdTheWaitDialogShowsUntilItLoads() {
        Device.setOnline(true)
        val activity = org.robolectric.Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        val screen = AdScreen()
        // The ad starts loading when the screen starts; it is asked for before it has loaded.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        listenToAdStates()
        screen.watchAd()
        settle()
        assertEquals(listOf("show", "dismiss"), activity.loadingDialog)
        assertEquals(listOf(AdState.READY_TO_SHOW, AdState.AD_WATCHING, AdState.AD_WATCHED), states.take(3))
    }

    @Test
    fun withNoAdToLoadTheWaitEndsInATimeout() {
        val (activity, screen) = hostFragment(AdScreen(adLoads = false))
        screen.watchAd()
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        settle()
        assertEquals(listOf("show", "dismiss"), activity.loadingDialog)
        assertEquals(listOf(AdState.AD_WAITING_TIMEOUT), screen.states)
    }
}
