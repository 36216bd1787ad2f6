// Stand-in for play-services-auth's sign-in screen (SignInHubActivity), because Google sign-in
// needs Google Play services and Google's servers, which do not exist here. It lists the
// device's Google accounts (AccountManager type "com.google"); the one the user picks becomes
// the signed-in account and is saved in play-services-base's sign-in Storage. The ID token is
// an unsigned JWT (alg "none") naming the server client id, the account id, the e-mail and, when
// the profile is requested, the display name, made only when the options request an ID token.
// Needs a manifest entry:
// <activity android:name="com.google.android.gms.auth.api.signin.internal.SignInHubActivity" android:exported="false"/>
package com.google.android.gms.auth.api.signin.internal

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStandIn
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import org.json.JSONObject
import java.util.UUID

class SignInHubActivity : Activity() {

    private lateinit var options: GoogleSignInOptions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        options = intent.getParcelableExtra(EXTRA_OPTIONS) ?: GoogleSignInOptions.DEFAULT_SIGN_IN

        if (GoogleSignInStandIn.takeFailure()) {
            finishWith(null, Status(GoogleSignInStandIn.SIGN_IN_FAILED))
            return
        }

        val accounts = AccountManager.get(this).getAccountsByType(GOOGLE_ACCOUNT_TYPE)
        if (accounts.isEmpty()) {
            finishWith(null, Status(GoogleSignInStandIn.SIGN_IN_FAILED, "No Google account on this device"))
            return
        }

        AlertDialog.Builder(this)
            .setTitle("Choose an account")
            .setItems(accounts.map { it.name }.toTypedArray()) { _, which -> signIn(accounts[which]) }
            .setOnCancelListener { finishWith(null, Status(GoogleSignInStandIn.SIGN_IN_CANCELLED)) }
            .show()
    }

    private fun signIn(account: Account) {
        val email = account.name
        // The stand-in's display name is the e-mail; the ID token carries it when the profile is asked for.
        val displayName = email.takeIf { Scope(Scopes.PROFILE) in options.scopes }
        val id = UUID.nameUUIDFromBytes(email.toByteArray()).toString()
        val nowSeconds = System.currentTimeMillis() / 1000
        val idToken = if (options.isIdTokenRequested) idToken(options.serverClientId, id, email, displayName, nowSeconds) else null
        // GoogleSignInAccount has no public factory that takes an ID token; zab(id, idToken,
        // email, displayName, givenName, familyName, photoUrl, expirationTimeSecs,
        // obfuscatedIdentifier, grantedScopes) is the one play-services-auth itself uses.
        val signInAccount = GoogleSignInAccount.zab(
            id, idToken, email, email, null, null, null,
            nowSeconds + TOKEN_LIFETIME_SECONDS, id, HashSet(options.scopes),
        )
        Storage.getInstance(this).saveDefaultGoogleSignInAccount(signInAccount, options)
        finishWith(signInAccount, Status.RESULT_SUCCESS)
    }

    private fun idToken(audience: String?, subject: String, email: String, name: String?, nowSeconds: Long): String {
        val header = JSONObject().put("alg", "none").put("typ", "JWT")
        val payload = JSONObject()
            .put("iss", "https://accounts.google.com")
            .put("aud", audience)
            .put("sub", subject)
            .put("email", email)
            .put("iat", nowSeconds)
            .put("exp", nowSeconds + TOKEN_LIFETIME_SECONDS)
        if (name != null) payload.put("name", name)
        return base64Url(header) + "." + base64Url(payload) + "."
    }

    private fun base64Url(json: JSONObject): String =
        Base64.encodeToString(json.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    private fun finishWith(account: GoogleSignInAccount?, status: Status) {
        val data = Intent().putExtra(EXTRA_STATUS, status)
        if (account != null) data.putExtra(EXTRA_ACCOUNT, account)
        setResult(if (account != null) RESULT_OK else RESULT_CANCELED, data)
        finish()
    }

    companion object {
        internal const val EXTRA_OPTIONS = "config"
        internal const val EXTRA_ACCOUNT = "googleSignInAccount"
        internal const val EXTRA_STATUS = "googleSignInStatus"
        private const val GOOGLE_ACCOUNT_TYPE = "com.google"
        private const val TOKEN_LIFETIME_SECONDS = 3600L
    }
}
