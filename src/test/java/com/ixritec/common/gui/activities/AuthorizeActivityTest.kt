/*
 * Tests of AuthorizeActivity on the start screens shared through StartScreensTest. A failed Google
 * sign-in and a picker closed without a result both show the auth error dialog. Trying again from
 * that dialog signs in and finishes the screen with RESULT_OK. The Facebook entry signs in and
 * leads to the agreement. The signed-in user is found on the server through the session id the app
 * stored in prefs.
 */
package com.ixritec.common.gui.activities

import android.app.Activity
import android.content.DialogInterface
import android.view.ViewGroup
import app.prefs.AppPrefKey
import com.google.android.gms.auth.api.signin.GoogleSignInStandIn
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.imaylike.fd.R
import com.ixritec.common.gui.activities.auth.AuthorizeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Device
import stubs.server.User

@RunWith(RobolectricTestRunner::class)
class AuthorizeActivityTest : StartScreensTest() {

    @Test
    fun aFailedSignInShowsTheAuthErrorDialogAndTryingAgainSignsIn() {
        // The screen LaunchActivity opens after a cancelled automatic sign-in.
        screens.launch(AuthorizeActivity.getAuthIntent(false))
        val auth = screens.awaitTop(AuthorizeActivity::class.java)

        // The next sign-in attempt fails, so the first tap yields the error dialog and the retry
        // after it succeeds.
        GoogleSignInStandIn.failNext = true
        screens.tapGoogleSignIn()
        val dialog = latestDialog()
        assertEquals(auth.getString(R.string.auth_error_title), shadowOf(dialog).title)

        // The positive button is the retry; signInWithGoogle then waits for AuthorizeActivity on
        // top again and picks the device's account.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        signInWithGoogle()

        assertTrue(screens.runUntil { auth.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
        val user = signedInUser()
        // The part of the account key before ':' names the provider the user signed in with.
        assertEquals("google", user.accountKey.substringBefore(':'))
        // The account's name, which the Account screen shows, comes with the requested profile.
        assertEquals(Device.GOOGLE_ACCOUNT, user.name)
    }

    @Test
    fun anAccountPickerClosedWithoutAResultShowsTheAuthErrorDialog() {
        screens.launch(AuthorizeActivity.getAuthIntent(false))
        val auth = screens.awaitTop(AuthorizeActivity::class.java)
        screens.tapGoogleSignIn()
        // The picker goes away without answering, as the system may close it.
        screens.awaitTop(SignInHubActivity::class.java).finish()
        assertEquals(auth.getString(R.string.auth_error_title), shadowOf(latestDialog()).title)
    }

    @Test
    fun theSignInScreenOffersFacebookAndSignsInThroughIt() {
        val auth = openSignInOnFirstRun()
        // The first child of the Facebook container is the tappable entry, and the dialog it opens
        // is confirmed with its positive button.
        auth.findViewById<ViewGroup>(R.id.auth_facebook_ll).getChildAt(0).performClick()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        screens.awaitTop(AgreementActivity::class.java)
        assertEquals("facebook", signedInUser().accountKey.substringBefore(':'))
    }

    /** The server's user the stored session belongs to. */
    private fun signedInUser(): User {
        // Kotlin's getValue throws if the stored session id or its user is unknown to the server,
        // so the test fails there rather than getting null.
        val session = server.state.sessions.getValue(AppPrefKey.activeSessionId.string!!)
        return server.state.users.getValue(session.userId)
    }
}
