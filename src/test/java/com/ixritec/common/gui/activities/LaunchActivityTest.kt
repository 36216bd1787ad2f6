package com.ixritec.common.gui.activities

import android.widget.EditText
import app.prefs.AppPrefKey
import app.prefs.UserPrefKey
import com.imaylike.fd.R
import com.ixritec.common.gui.activities.auth.AuthorizeActivity
import leaderboard.OnboardingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.Device
import start.Screens
import start.ShadowServiceUnbinding

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest : StartScreensTest() {

    @Test
    fun firstRunGoesFromTheSplashThroughSignInAndTheAgreementToTheMainScreen() {
        firstRun()
        // The history lists every activity the start opened, in order; the next assertion shows
        // all but the last have finished.
        assertEquals(
            listOf("SplashActivity", "OnboardingActivity", "LaunchActivity", "AuthorizeActivity", "SignInHubActivity",
                "AgreementActivity", "PromoActivity", "MainActivity"),
            screens.history,
        )
        assertEquals(listOf(screens.top), screens.activities)
        // single() also checks that the first run created exactly one user on the server.
        val user = server.state.users.values.single()
        assertEquals(Device.GOOGLE_ACCOUNT, user.email)
        assertTrue(user.agreed)
        assertTrue(AppPrefKey.activeSessionId.string!! in server.state.sessions)
        assertTrue(AppPrefKey.gdprConsent.boolean)
        // After the full run, consent is saved and the first-start flag is off.
        assertFalse(AppPrefKey.firstStart.boolean)
    }

    @Test
    fun aNewUserSeesTheOnboardingCardsAndTheLastLeadsOnToSignIn() {
        screens.launch(screens.launcherIntent())
        val onboarding = screens.awaitTop(OnboardingActivity::class.java)
        // Row 0's button moves to the next card; settle lets the second card show before its texts
        // are read.
        screens.clickInRow(R.id.onboarding_cards_rv, 0, R.id.button)
        screens.settle()
        assertTrue(Screens.visibleTexts(onboarding).containsAll(listOf("Four steps to your first reward", "Take out a reward in your game", "100%")))
        screens.clickInRow(R.id.onboarding_cards_rv, 1, R.id.button)
        // The last card's button opens sign-in and marks onboarding complete.
        screens.awaitTop(AuthorizeActivity::class.java)
        assertTrue(OnboardingState.instance.isOnboardingComplete)
    }

    @Test
    fun aReturningUserGoesStraightToTheMainScreen() {
        firstRun()
        // With every offer completed, PromoActivity is not part of the second start, as the
        // history below shows.
        completeAllOffers(server.state.users.values.single())
        screens.closeAll()

        // A new Screens instance starts a fresh history, so the list below holds only the second
        // start's screens.
        val again = Screens().launch(screens.launcherIntent())
        signInWithGoogle(again)
        again.awaitTop(MainActivity::class.java)
        assertEquals(listOf("SplashActivity", "LaunchActivity", "AuthorizeActivity", "SignInHubActivity", "MainActivity"), again.history)
        // Signing in again with the same account reuses the server's user rather than creating
        // another.
        assertEquals(1, server.state.users.size)
        again.closeAll()
    }

    @Test
    fun declineOnTheAgreementEndsTheStart() {
        openAgreementOnFirstRun()
        screens.click(R.id.declineButton)
        // Declining is expected to close every activity, saving no consent and leaving the
        // server's user not agreed.
        assertTrue(screens.runUntil { screens.activities.isEmpty() })
        assertFalse(AppPrefKey.gdprConsent.boolean)
        assertFalse(server.state.users.values.single().agreed)
    }

    @Test
    fun aFailedAcceptKeepsTheAgreementOpenWithoutConsent() {
        val agreement = openAgreementOnFirstRun()
        // the session ends on the server before the user accepts
        server.state.sessions.clear()
        screens.click(R.id.checkboxContainer)
        screens.click(R.id.acceptButton)
        screens.awaitDialog()
        assertFalse(AppPrefKey.gdprConsent.boolean)
        assertFalse(agreement.isFinishing)
    }

    /** A first run where the server requires an invite code: the user enters this one, or skips on null. */
    private fun answerTheInviteCodeOnFirstRun(code: String?) {
        // With this flag set, InviteCodeActivity is expected between Google sign-in and the
        // agreement.
        server.state.catalog.requireInviteCode = true
        openSignInOnFirstRun()
        signInWithGoogle()
        val invite = screens.awaitTop(InviteCodeActivity::class.java)
        if (code == null) {
            screens.click(R.id.invite_code_skip_btn)
        } else {
            invite.findViewById<EditText>(R.id.invite_code_et).setText(code)
            screens.click(R.id.invite_code_submit_btn)
        }
        screens.awaitTop(AgreementActivity::class.java)
    }

    @Test
    fun aRequiredInviteCodeIsAskedForAndSent() {
        val friend = server.state.newUser("google:friend")
        // The code entered is the friend's refCode, and the new player is the one user that is not
        // the friend.
        answerTheInviteCodeOnFirstRun(friend.refCode)
        val player = server.state.users.values.single { it.id != friend.id }
        assertEquals(friend.id, player.referrerId)
        // The new player's whole balance is the catalog's invite bonus.
        assertEquals(server.state.catalog.referralInviteBonus, player.balance)
    }

    @Test
    fun skippingTheInviteCodeLeadsOn() {
        answerTheInviteCodeOnFirstRun(null)
        assertNull(server.state.users.values.single().referrerId)
    }

    @Test
    fun anInviteCodeTheServerDoesNotKnowLeadsOn() {
        // An unknown code does not stop the start: the agreement still opens and no referrer is
        // set.
        answerTheInviteCodeOnFirstRun("NOSUCH")
        assertNull(server.state.users.values.single().referrerId)
    }

    @Test
    fun theLogoutExtraClearsTheUserKeysButNotIsFirstRun() {
        // Prefs as a previous signed-in session leaves them; the logout intent is expected to
        // clear the user keys except isFirstRun.
        AppPrefKey.firstStart.saveBoolean(false)
        AppPrefKey.activeSessionId.saveString("old-session")
        UserPrefKey.userRefCode.saveString("ABC123")
        UserPrefKey.isFirstRun.saveBoolean(false)

        val app = RuntimeEnvironment.getApplication()
        screens.launch(LaunchActivity.createLogoutIntent(app, LaunchActivity::class.java))
        val auth = screens.awaitTop(AuthorizeActivity::class.java)

        assertTrue(auth.intent.getBooleanExtra("logout", false))
        assertFalse(UserPrefKey.userRefCode.hasKey())
        assertEquals(false, UserPrefKey.isFirstRun.boolean)
        // The session id is left as an empty string rather than removed, unlike userRefCode, which
        // has no key at all.
        assertEquals("", AppPrefKey.activeSessionId.string)
    }

    @Test
    @Config(shadows = [ShadowServiceUnbinding::class])
    fun theFirstRunSavesAndSendsTheInstallReferrer() {
        val referrer = "utm_source=friends&utm_medium=invite"
        Device.playStoreWithReferrer(referrer)
        // the sign-in comes once the referrer is handled
        openSignInOnFirstRun()

        assertEquals(referrer, AppPrefKey.playReferrer.string)
        // The referrer also reaches the server, as the installReferrer of the one device
        // registered.
        assertEquals(referrer, server.state.devices.values.single().installReferrer)
    }

    @Test
    @Config(shadows = [ShadowServiceUnbinding::class])
    fun anOrganicInstallReferrerIsNeitherSavedNorSent() {
        // With an organic referrer, nothing is stored and no device is registered on the server.
        Device.playStoreWithReferrer("utm_source=google-play&utm_medium=organic")
        // the sign-in comes once the referrer is handled
        openSignInOnFirstRun()

        assertNull(AppPrefKey.playReferrer.string)
        assertTrue(server.state.devices.isEmpty())
    }

    @Test
    @Config(shadows = [ShadowServiceUnbinding::class])
    fun aReferrerServiceTheAppMayNotBindToStillLeadsOnToSignIn() {
        Device.playStoreWithReferrer("utm_source=friends&utm_medium=invite")
        // Binding to the referrer service throws SecurityException, yet the start must still reach
        // sign-in, with no referrer saved.
        shadowOf(RuntimeEnvironment.getApplication()).setThrowInBindService(SecurityException("not allowed"))
        openSignInOnFirstRun()
        assertNull(AppPrefKey.playReferrer.string)
    }
}
