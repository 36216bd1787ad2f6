// Stand-in for the Google Sign-In part of play-services-auth (Auth.GoogleSignInApi), because
// sign-in needs Google Play services and Google's servers, and neither exists here. Only the
// classes play-services-auth adds are written here: GoogleApiClient, Api, PendingResult,
// GoogleSignInOptions, GoogleSignInAccount, SignInButton, Status and ConnectionResult are the
// real ones from play-services-base/-basement (served, and brought in by Firebase). Keep
// play-services-auth itself off the class path next to this stand-in.
package com.google.android.gms.auth.api

import com.google.android.gms.auth.api.signin.GoogleSignInApi
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInApiClient
import com.google.android.gms.common.api.Api

object Auth {

    /** Added to a GoogleApiClient.Builder with the app's GoogleSignInOptions. */
    @JvmField
    val GOOGLE_SIGN_IN_API: Api<GoogleSignInOptions> =
        Api("Auth.GOOGLE_SIGN_IN_API", SignInApiClient.Builder(), SignInApiClient.KEY)

    @JvmField
    val GoogleSignInApi: GoogleSignInApi = GoogleSignInApi()
}
