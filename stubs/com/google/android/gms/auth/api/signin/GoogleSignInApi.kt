// Stand-in for the Google Sign-In part of play-services-auth (GoogleSignInApi), because sign-in
// needs Google Play services and Google's servers, which do not exist here. An account comes
// only from the sign-in screen the app starts (SignInHubActivity, where the user picks one of
// the device's Google accounts); silent sign-in returns the account of the last interactive
// sign-in, kept in play-services-base's own sign-in Storage, and SIGN_IN_REQUIRED without one.
package com.google.android.gms.auth.api.signin

import android.content.Intent
import com.google.android.gms.auth.api.signin.internal.SignInApiClient
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.auth.api.signin.internal.Storage
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.OptionalPendingResult
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.PendingResults
import com.google.android.gms.common.api.Status

class GoogleSignInApi internal constructor() {

    fun getSignInIntent(client: GoogleApiClient): Intent {
        val signInClient = signInClient(client)
        return Intent(signInClient.context, SignInHubActivity::class.java)
            .putExtra(SignInHubActivity.EXTRA_OPTIONS, signInClient.options)
    }

    fun silentSignIn(client: GoogleApiClient): OptionalPendingResult<GoogleSignInResult> {
        val result = if (GoogleSignInStandIn.takeFailure()) {
            GoogleSignInResult(null, Status(GoogleSignInStandIn.SIGN_IN_FAILED))
        } else {
            val account = Storage.getInstance(signInClient(client).context).savedDefaultGoogleSignInAccount
            if (account != null) {
                GoogleSignInResult(account, Status.RESULT_SUCCESS)
            } else {
                GoogleSignInResult(null, Status(CommonStatusCodes.SIGN_IN_REQUIRED))
            }
        }
        return PendingResults.immediatePendingResult(result)
    }

    fun signOut(client: GoogleApiClient): PendingResult<Status> {
        Storage.getInstance(signInClient(client).context).clear()
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS)
    }

    fun revokeAccess(client: GoogleApiClient): PendingResult<Status> = signOut(client)

    /** Null when [data] carries no sign-in result. */
    fun getSignInResultFromIntent(data: Intent?): GoogleSignInResult? {
        if (data == null) return null
        @Suppress("DEPRECATION")
        val account = data.getParcelableExtra<GoogleSignInAccount>(SignInHubActivity.EXTRA_ACCOUNT)
        @Suppress("DEPRECATION")
        val status = data.getParcelableExtra<Status>(SignInHubActivity.EXTRA_STATUS) ?: return null
        return GoogleSignInResult(account, status)
    }

    /** The client GoogleApiClient built for Auth.GOOGLE_SIGN_IN_API. */
    private fun signInClient(client: GoogleApiClient): SignInApiClient = client.getClient(SignInApiClient.KEY)
}
