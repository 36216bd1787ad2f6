/*
 * Drives a Google sign-in screen built on a GoogleApiClient, then logs into the app backend with
 * the ID token it obtains. onCreate reads the launch flags, builds the client and starts fetching
 * the Firebase installation id. onStart reconnects the client, and onConnected either signs out
 * and shows the sign-in screen or tries a silent sign-in. Silent and interactive results both meet
 * in handleSignInResult, which shows the account or goes straight to finishAuth; finishAuth either
 * finishes with RESULT_OK or returns to the sign-in screen with a retry dialog. The boolean fields
 * are shared mutable state that steer these branches, and every use of googleApiClient applies !!,
 * so it must have been built in onCreate.
 */
package com.ixritec.common.gui.activities.auth

import com.google.android.gms.common.api.GoogleApiClient
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import app.styles.DefaultStyles
import authflow.AuthNavigator
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.firebase.installations.FirebaseInstallations
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseActivity
import app.events.MainUserManager
import app.events.toBaseResponse
import app.errordialogs.showAuthErrorDialog
import com.google.android.gms.auth.api.Auth
import logging.Logger
import app.api.AuthorizeApi
import app.prefs.AppPrefKey
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import app.ui.hide
import app.ui.makeInvisible
import app.ui.setTextAndShow
import app.ui.setTextRes
import app.ui.setVisibilityAll
import app.ui.setVisibilityState
import app.ui.show
import app.ui.showAll
import ResourceText.isOnline
import ResourceText.ResourceHelper
import analytics.Analytics.logError
import analytics.Analytics.logEvent

/**
 * Abstract base activity that is itself the client's connection callback and failure listener;
 * subclasses may override the open UI hooks and finishAuth or revokeAccess.
 */
abstract class AuthorizeBaseActivity : BaseActivity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private var isLoggedIn = false
    /**
     * True only from trySilentSignIn until the next launchSignInIntent; handleSignInResult uses it
     * to turn a failed silent attempt into an interactive prompt instead of an error.
     */
    private var silentSignInPending = false
    private var hasContentView = false
    /**
     * Taken from the "logout" extra and consumed once in onConnected, which resets it so a later
     * reconnect in onStart does not sign out again.
     */
    private var doClearSession = false
    private var googleApiClient: GoogleApiClient? = null

    private var fcmToken: String? = null
    private var accountId: String? = null
    private var googleAccount: GoogleSignInAccount? = null
    /**
     * When true, progress is shown while connecting, and a failed interactive result ends the
     * activity with RESULT_CANCELED plus the "auto" extra instead of showing the retry dialog.
     */
    private var isAutoLogin = false

    /**
     * A non-null argument makes the flags come from the activity's intent extras, with defaults
     * true, false and false; a null argument selects content shown, no sign-out and auto login.
     */
    private fun readIntentExtras(data: Intent?) {
        if (data != null) {
            hasContentView = intent.getBooleanExtra("hasContentView", true)
            doClearSession = intent.getBooleanExtra("logout", false)
            isAutoLogin = intent.getBooleanExtra("auto", false)
        } else {
            hasContentView = true
            doClearSession = false
            isAutoLogin = true
        }

       Logger.d("handle intent\nhasContentView: %s\ndoClearSession: %s\ndoAutoLogin: %s",
                hasContentView.toString(), doClearSession.toString(), isAutoLogin.toString())
    }

    /**
     * The sign-out callback is ignored, and the method always returns false so that onConnected
     * can assign the result straight to isLoggedIn.
     */
    private fun signOut(): Boolean {
        Auth.GoogleSignInApi.signOut(googleApiClient!!).setResultCallback { }
        isLoggedIn = false
        return false
    }

    /**
     * Clears silentSignInPending so that a failed interactive result takes the error branch
     * instead of prompting again; the result comes back through onActivityResult under RC_SIGN_IN.
     */
    private fun launchSignInIntent() {
        silentSignInPending = false
        val intent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient!!)
        startActivityForResult(intent, RC_SIGN_IN)
    }

    /**
     * onStart passes false, which reconnects; the failed-resolution path passes true, which
     * connects.
     */
    private fun updateApiClientConnection(connect: Boolean) {
        if (isAutoLogin) {
            showProgress(true)
        }

        if (connect) {
            googleApiClient!!.connect()
        } else {
            googleApiClient!!.reconnect()
        }
    }

    /**
     * Once a result has succeeded and the account is on screen, pressing the button goes to the
     * backend login instead of prompting again.
     */
    private fun onSignInClicked() {
        Logger.d("starting google sign in with loggedIn: %s", isLoggedIn.toString())
        if (!isLoggedIn) {
            launchSignInIntent()
        } else {
            finishAuth()
        }
    }

    /**
     * A cached result is handled synchronously, a pending one is delivered later to
     * onSilentSignInResult, and a canceled one falls back to the interactive prompt.
     */
    private fun trySilentSignIn() {
        silentSignInPending = true
        val pending = Auth.GoogleSignInApi.silentSignIn(googleApiClient!!)
        if (pending.isDone) {
            handleSignInResult(pending.get())
        } else if (!pending.isCanceled) {
            pending.setResultCallback(this::onSilentSignInResult)
        } else {
            launchSignInIntent()
        }
    }

    /**
     * Example: a silent attempt that returns SIGN_IN_REQUIRED revokes access and then launches the
     * interactive intent. An interactive cancel (12501) with isAutoLogin false leaves the screen
     * unchanged.
     */
    private fun handleSignInResult(result: GoogleSignInResult?) {
        Logger.i("finish handling sing in result with status: %s", result?.status?.toString())

        // A null result, as when the sign-in activity returns no data, counts as failure.
        isLoggedIn = result != null && result.isSuccess()
        if (isLoggedIn) {
            googleAccount = result!!.getSignInAccount()
            accountId = googleAccount!!.idToken
            // Setting isAutoLogin here makes showSignedInAccount take its progress branch; without
            // a content view the flow goes straight to the backend login.
            if (hasContentView) {
                isAutoLogin = true
                showSignedInAccount()
            } else {
                finishAuth()
            }
        } else if (silentSignInPending) {
            val status = result?.status
            if (status != null && status.statusCode == CommonStatusCodes.SIGN_IN_REQUIRED) {
                revokeAccess()
            }

            launchSignInIntent()
        } else {
            // On auto login, the failure is handed back to the caller instead of being shown here.
            if (isAutoLogin) {
                setResultWithAutoLogin()
                finish()
            } else {
                val statusCode = result?.status?.statusCode

                // 12501: sign-in cancelled by the user
                if (statusCode == 12501) {
                    return
                }

                // Both cases only differ in the log line; the retry dialog's two actions both
                // return to the sign-in screen.
                if (isOnline()) {
                    Logger.e("Auth unknown error, code: $statusCode")
                } else {
                    Logger.e("Auth has no internet error")
                }
                showRetryDialog()
            }
        }
    }

    private fun onSilentSignInResult(googleSignInResult: GoogleSignInResult) {
        handleSignInResult(googleSignInResult)
    }

    protected open fun animateViewsVisibility(visible: Boolean) {
        listOf(
                findViewById<ImageView>(R.id.auth_top_icon_iv),
                findViewById<TextView>(R.id.auth_account_name_tv),
                findViewById<TextView>(R.id.auth_main_message_tv),
                findViewById<SignInButton>(R.id.auth_sign_in_btn),
                findViewById<TextView>(R.id.auth_support_btn)
        ).setVisibilityAll(visible)
    }

    /**
     * The default picks the app-icon guideline fractions, and false picks the user-photo fractions
     * used while the account photo is shown.
     */
    protected fun setIconGuideline(isApp: Boolean = true) {
        val startGuideLinePercent = if (isApp)
            ResourceHelper.getFraction(R.fraction.auth_app_icon_start_guideline_percent)
        else
            ResourceHelper.getFraction(R.fraction.auth_user_icon_start_guideline_percent)

        val endGuideLinePercent = if (isApp)
             ResourceHelper.getFraction(R.fraction.auth_app_icon_end_guideline_percent)
        else
             ResourceHelper.getFraction(R.fraction.auth_user_icon_end_guideline_percent)

        findViewById<Guideline>(R.id.auth_icon_start_guideline).setGuidelinePercent(startGuideLinePercent)
        findViewById<Guideline>(R.id.auth_icon_end_guideline).setGuidelinePercent(endGuideLinePercent)
    }

    /**
     * Inflates the layout lazily when the activity started transparent, as happens after a logout
     * in onConnected or a failed finishAuth. The account name is made invisible, so it keeps its
     * space in the layout.
     */
    protected open fun showSignInScreen() {
        if (!hasContentView) {
            hasContentView = true
            setupContentView()
        }

        listOf(
                findViewById<TextView>(R.id.auth_support_btn),
                findViewById<SignInButton>(R.id.auth_sign_in_btn)
        ).showAll()

        findViewById<TextView>(R.id.auth_account_name_tv).makeInvisible()
        setIconGuideline()
        findViewById<ImageView>(R.id.auth_top_icon_iv).setImageResource(R.drawable.auth_top_icon_ref)
        findViewById<TextView>(R.id.auth_main_message_tv).setTextRes(R.string.auth_main_message)

        showProgress(false)
    }

    protected fun showProgress(show: Boolean) {
        // The ?. tolerates a missing view, since findViewById returns null while no layout has
        // been set.
        findViewById<ProgressBar>(R.id.auth_progress)?.setVisibilityState(show)
    }

    protected fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Shows the account name, then loads the photo and lets AuthNavigator.loadTopIcon call
     * finishAuth. Without a photo URL it calls finishAuth at once, so the backend login starts in
     * both cases.
     */
    protected open fun showSignedInAccount() {
        val iconUrl = googleAccount?.photoUrl?.toString()?.let { it + "0" }

        if (isAutoLogin) {
            animateViewsVisibility(false)
            findViewById<ImageView>(R.id.auth_top_icon_iv).show()
            showProgress(true)
        } else {
            listOf(
                    findViewById<TextView>(R.id.auth_support_btn),
                    findViewById<SignInButton>(R.id.auth_sign_in_btn)
            ).showAll()
            showProgress(false)
            findViewById<TextView>(R.id.auth_main_message_tv).run { setText(R.string.auth_press_to_continue) }
        }

        googleAccount?.displayName?.let {
            findViewById<TextView>(R.id.auth_account_name_tv).run { setTextAndShow(it) }
        }

        if (iconUrl == null) {
            finishAuth()
            return
        }

        setIconGuideline(false)
        findViewById<ImageView>(R.id.auth_top_icon_iv).run {
            AuthNavigator.loadTopIcon(this, iconUrl, this@AuthorizeBaseActivity::finishAuth)
        }
    }

    protected fun getGoogleAccount() = googleAccount

    /**
     * RESULT_CANCELED marks every non-success exit, both the back press and a failed auto login;
     * the "auto" extra tells the caller whether the attempt was automatic.
     */
    protected fun setResultWithAutoLogin() {
        setResult(Activity.RESULT_CANCELED, Intent().putExtra("auto", isAutoLogin))
    }

    protected fun isAutoLogin() = isAutoLogin

    /**
     * Runs after each connect or reconnect, so once per onStart; with neither flag set it does
     * nothing and waits for the button.
     */
    override fun onConnected(bundle: Bundle?) {
        if (doClearSession) {
            isLoggedIn = signOut()
            doClearSession = false
            showSignInScreen()
        } else if (isAutoLogin) {
            trySilentSignIn()
        }
    }

    /**
     * The resolution uses RC_SIGN_IN, so its result reaches onActivityResult and is parsed as a
     * sign-in result. If it cannot be started, the client connects again. An unresolvable error
     * shows the Play services dialog, and cancelling it returns to the sign-in screen.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        showProgress(false)
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, RC_SIGN_IN)
            } catch (e: IntentSender.SendIntentException) {
                updateApiClientConnection(true)
                Logger.e("GoogleAuth $e")
            }
        } else {
            Logger.e("GoogleAuth Error: " + connectionResult.errorMessage)
            AuthNavigator.showPlayServicesError(this, connectionResult.errorCode, RC_GOOGLE_PLAY_ERROR, DialogInterface.OnCancelListener { this.showSignInScreen() })
        }
    }

    protected fun setLoggedIn(loggedIn: Boolean) {
        isLoggedIn = loggedIn
    }

    override fun onConnectionSuspended(i: Int) {

    }

    protected fun showRetryDialog() {
        showAuthErrorDialog(
                this,
                this::showSignInScreen,
                this::showSignInScreen)
    }

    /**
     * The backend call runs inside doAsync and UI changes are posted through doOnUi. fcmToken
     * holds whatever the installation-id listener has stored so far, and accountId is the ID token
     * from the last successful result.
     */
    protected open fun finishAuth() {
        doAsync {
            val response = AuthorizeApi.login(fcmToken, accountId)

            // Revoking access clears isLoggedIn, so the next button press launches the sign-in
            // intent again.
            if (response == null || !response.isSuccess) {
                val body = response?.error?.body
                val baseResponse = body?.toBaseResponse()
                Logger.e("Auth Error response: " + baseResponse?.exception.toString())
                logError("Auth Error", response)
                revokeAccess()
                doOnUi {
                    showSignInScreen()
                    showRetryDialog()
                }
            } else {
                Logger.d("logged in successed")
                logEvent("auth_success")
                // Before finishing with RESULT_OK, turns off two MainUserManager flags and stores
                // the returned session id in preferences.
                MainUserManager.offerwallsEnabled = false
                MainUserManager.eventDialogsEnabled = false

                AppPrefKey.activeSessionId.saveString(response.data!!.session_id)

                doOnUi { finishWithSuccess() }
            }
        }
    }

    /**
     * Revocation is only requested while the client is fully connected; isLoggedIn is cleared in
     * every case.
     */
    protected open fun revokeAccess() {
        if (!googleApiClient!!.isConnecting && googleApiClient!!.isConnected) {
            Auth.GoogleSignInApi.revokeAccess(googleApiClient!!).setResultCallback {

            }
        }

        isLoggedIn = false
    }

    /**
     * Both the sign-in intent and the connection resolution report under RC_SIGN_IN; missing data
     * becomes a null result and takes the failure branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_SIGN_IN) {
            handleSignInResult(data?.let { Auth.GoogleSignInApi.getSignInResultFromIntent(it) })
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        setResultWithAutoLogin()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Flags must be read first, because setupContentView checks isAutoLogin and hasContentView
        // decides between the layout and the transparent theme.
        readIntentExtras(intent)
        if (hasContentView) {
            setupContentView()
        } else {
            setTheme(R.style.AppTheme_Transparent)
        }

        listeners.addAll(DefaultStyles.buttonStyles)

        var serverClientId = ResourceHelper.getString(R.string.default_web_client_id)

        if (!serverClientId.contains("-")) {
            serverClientId = serverClientId.substring(1)
        }

        val gsoBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        // The requested ID token is what handleSignInResult stores as accountId and finishAuth
        // sends to AuthorizeApi.login.
        gsoBuilder.requestIdToken(serverClientId).requestEmail().requestProfile()


        try {
           googleApiClient = GoogleApiClient.Builder(this@AuthorizeBaseActivity)
                    .addConnectionCallbacks(this@AuthorizeBaseActivity)
                    .addOnConnectionFailedListener(this@AuthorizeBaseActivity)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gsoBuilder.build())
                    .build()
        } catch (e: Exception) {
            Logger.e(e, "error while building googleApiClient")
            // If the client cannot be built, the whole task's activities are finished.
            finishAffinity()
        }

        // The installation id arrives asynchronously, and the listener is tied to this activity's
        // lifecycle.
        FirebaseInstallations.getInstance().id.addOnSuccessListener(this) { token ->
            Logger.d("update fcm token")
            fcmToken = token
        }

        findViewById<View>(R.id.auth_root_cl)?.let {
            notifyActivityCreated(this, it, savedInstanceState)
        }
    }

    override fun onStart() {
        super.onStart()
        // Reconnecting on each start pairs with the disconnect in onStop; onConnected then chooses
        // the next step.
        updateApiClientConnection(false)
    }

    override fun onStop() {
        super.onStop()
        googleApiClient!!.disconnect()
    }

    protected fun getAccountId() = accountId

    /**
     * In auto login every auth view starts hidden so that only progress shows; otherwise the
     * progress bar is hidden and the buttons are ready.
     */
    protected open fun setupContentView() {
        setContentView(R.layout.auth)
        setTheme(R.style.AppTheme)

        findViewById<SignInButton>(R.id.auth_sign_in_btn).setOnClickListener { this.onSignInClicked() }
        findViewById<TextView>(R.id.auth_support_btn).setOnClickListener { AuthNavigator.openSupport(this) }

        if (isAutoLogin) {
            animateViewsVisibility(false)
        } else {
            findViewById<ProgressBar>(R.id.auth_progress).hide()
        }
    }

    protected fun getFcmToken() = fcmToken

    protected fun isLoggedIn() = isLoggedIn

    companion object {
        // request codes for the sign-in intent, connection resolution and play services error dialog
        private const val RC_SIGN_IN = 0
        private const val RC_GOOGLE_PLAY_ERROR = 0
    }
}
