package com.ixritec.common.gui.activities

import android.app.AlertDialog
import app.network.api.ApiSettings
import com.google.android.gms.auth.api.signin.GoogleSignInStandIn
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.auth.api.signin.internal.Storage
import com.imaylike.fd.R
import com.ixritec.common.gui.activities.auth.AuthorizeActivity
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import start.Device
import start.Screens
import stubs.server.GldServer
import stubs.server.Tracking
import stubs.server.User

/**
 * The start screens against the server stand-in on 127.0.0.1, on a device with a Google account,
 * with the user's steps shared by the tests.
 */
abstract class StartScreensTest {
    protected lateinit var server: GldServer
    protected val screens = Screens()

    @Before
    fun startDevice() {
        server = GldServer.start()
        ApiSettings.baseUrl = server.baseUrl
        Device.prepare()
        // play-services' sign-in storage outlives a test's application; each test starts signed out
        Storage.getInstance(RuntimeEnvironment.getApplication()).clear()
        GoogleSignInStandIn.failNext = false
    }

    /** The user closes the app, so no screen of this test hears the next test's profile replies. */
    @After
    fun stopServer() {
        screens.closeAll()
        server.stop()
    }

    /** On the sign-in screen the user taps Google's button and picks the device's account. */
    protected fun signInWithGoogle(screens: Screens = this.screens) {
        screens.awaitTop(AuthorizeActivity::class.java)
        screens.tapGoogleSignIn()
        screens.awaitTop(SignInHubActivity::class.java)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
    }

    /** Next on the first onboarding card, then Continue on the last. */
    protected fun passOnboarding() {
        screens.awaitTop(OnboardingActivity::class.java)
        screens.clickInRow(R.id.onboarding_cards_rv, 0, R.id.button)
        screens.clickInRow(R.id.onboarding_cards_rv, 1, R.id.button)
    }

    protected fun openSignInOnFirstRun(): AuthorizeActivity {
        screens.launch(screens.launcherIntent())
        passOnboarding()
        return screens.awaitTop(AuthorizeActivity::class.java)
    }

    protected fun openAgreementOnFirstRun(): AgreementActivity {
        openSignInOnFirstRun()
        signInWithGoogle()
        return screens.awaitTop(AgreementActivity::class.java)
    }

    protected fun firstRun() {
        openAgreementOnFirstRun()
        screens.click(R.id.checkboxContainer)
        screens.click(R.id.acceptButton)
        screens.awaitTop(PromoActivity::class.java)
        screens.click(R.id.promo_offer_nav_back)
        screens.awaitTop(MainActivity::class.java)
    }

    /** On the server, the user has completed every promo offer, so none is offered any more. */
    protected fun completeAllOffers(user: User) {
        val state = server.state
        for (offer in state.catalog.offers) {
            val tracking = state.trackings.values.firstOrNull { it.userId == user.id && it.offer.id == offer.id }
                ?: Tracking(state.trackings.size + 1, user.id, offer).also { state.trackings[it.id] = it }
            tracking.completed = true
        }
    }

    protected fun latestDialog(): AlertDialog = screens.awaitDialog() as AlertDialog
}
