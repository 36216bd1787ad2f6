/*
 * Tests BaseOfferFragment's rewarded-ad flow through AdScreen. AdScreen exposes showAdOrWait,
 * records the states the screen is told about, and can hold back the SDK's init result so that no
 * ad loads. States are heard in two ways: a listener on the OfferManager hears the ad's states,
 * while the screen's own list stops growing once the screen is removed. The host's loadingDialog
 * list records when the wait dialog is shown and dismissed.
 */
package app.offerwall

import ads.AdProvider
import app.cashback.ScreenRig
import app.livestream.AdState
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseOfferFragment
import com.unity3d.services.ads.adunit.AdUnitActivity
import offers.OfferManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import start.Device
import java.util.concurrent.TimeUnit

/**
 * A screen with the rewarded-ad flow, as chest, payouts and games have it.
 */
class AdScreen(private val adLoads: Boolean = true) : BaseOfferFragment(R.layout.offerwall_item, null) {
    /**
     * Holds every state handleStateChanges receives, added after the base class has handled it.
     */
    val states = mutableListOf<AdState>()

    fun watchAd() = showAdOrWait()

    // The screen prepares the ad once the SDK is set up; without that no ad ever loads.
    override fun onInitDone(provider: AdProvider, isSuccess: Boolean) {
        // With adLoads false the base class never gets the init result, so a wait can only end in
        // a timeout.
        if (adLoads) super.onInitDone(provider, isSuccess)
    }

    override fun handleStateChanges(changedStates: List<AdState>) {
        super.handleStateChanges(changedStates)
        states += changedStates
    }
}

@RunWith(RobolectricTestRunner::class)
class RewardedAdFlowTest {
    /**
     * Filled by the OfferManager listener, in the order the states are announced.
     */
    private val states = mutableListOf<AdState>()

    private fun listenToAdStates() = OfferManager.create()!!.addAdStateListener { states += it }

    @Test
    fun aReadyAdIsShownAtOnceOnTheAdScreen() {
        val (activity, screen) = hostFragment(AdScreen())
        listenToAdStates()
        screen.watchAd()
        settle()
        assertEquals(listOf(AdState.AD_WATCHING), states)
        ScreenRig.WatchedAd.watchToTheEnd()
        settle()
        // Once watched, the next ad loads.
        assertEquals(listOf(AdState.AD_WATCHING, AdState.AD_WATCHED, AdState.READY_TO_SHOW), states)
        assertTrue(activity.loadingDialog.isEmpty())
    }

    @Test
    fun leavingTheAdScreenEarlyBringsTheSkipDialog() {
        val (activity, screen) = hostFragment(AdScreen())
        listenToAdStates()
        screen.watchAd()
        settle()
        // Builds the ad activity from the intent the screen started, so back can be pressed on it.
        val ad = Robolectric.buildActivity(AdUnitActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        ad.get().onBackPressed()
        ad.pause().stop().destroy()
        // The shown ad is used up: none is offered until the next one has loaded.
        assertFalse(OfferManager.create()!!.isAdReady())
        settle()
        assertEquals(listOf(AdState.AD_WATCHING, AdState.AD_SKIPPED, AdState.READY_TO_SHOW), states)
        // The skip dialog.
        assertEquals(listOf("show"), activity.loadingDialog)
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
        // The wait dialog shows when the ad is asked for and is dismissed once READY_TO_SHOW
        // arrives, after which the ad is shown.
        assertEquals(listOf("show", "dismiss"), activity.loadingDialog)
        assertEquals(listOf(AdState.READY_TO_SHOW, AdState.AD_WATCHING), states)
    }

    @Test
    fun withNoAdToLoadTheWaitEndsInATimeout() {
        val (activity, screen) = hostFragment(AdScreen(adLoads = false))
        screen.watchAd()
        // Moves the clock on 30 seconds, which is long enough for the wait to give up.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        settle()
        assertEquals(listOf("show", "dismiss"), activity.loadingDialog)
        assertEquals(listOf(AdState.AD_WAITING_TIMEOUT), screen.states)
    }

    @Test
    fun aScreenLeftDuringTheWaitHearsNoTimeout() {
        val (activity, screen) = hostFragment(AdScreen(adLoads = false))
        screen.watchAd()
        settle()
        assertEquals(listOf("show"), activity.loadingDialog)
        // The screen is removed while it is still waiting, so no timeout may reach it afterwards.
        activity.supportFragmentManager.beginTransaction().remove(screen).commitNow()
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        settle()
        assertEquals(emptyList<AdState>(), screen.states)
    }
}
