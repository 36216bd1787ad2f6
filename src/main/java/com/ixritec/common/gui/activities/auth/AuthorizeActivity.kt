/*
 * Adds Facebook sign-in to the authorization screen on top of the base activity's Google flow. The
 * companion builds launch intents whose "auto", "logout", "startForResult" and "hasContentView"
 * extras pick the mode. When Facebook is enabled, setupContentView inserts a LoginButton whose
 * callbacks reach this class through callbackManager, which onActivityResult must feed. Both a
 * Google account (showSignedInAccount) and a Facebook result (handleFacebookResult) lead to
 * finishAuth. finishAuth calls the backend inside doAsync and then either stores the session id
 * and finishes, or revokes access and shows the sign-in screen with a retry dialog.
 */
package com.ixritec.common.gui.activities.auth

import android.content.Intent
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import app.api.AuthorizeApi
import settings.ThemeSettings
import app.events.MainUserManager
import app.events.toBaseResponse
import com.facebook.login.LoginResult as FacebookLoginResult
import authflow.AuthNavigator
import logging.Logger
import api.ApiResult
import app.prefs.AppPrefKey
import app.ui.hide
import app.ui.setTextAndShow
import app.ui.setVisibilityAll
import app.ui.setVisibilityState as setVisible
import app.ui.show
import app.ui.showAll
import analytics.Analytics
import ResourceText.ResourceHelper
import ResourceText.isOnline
import ResourceText.ConnectivityUtils.intentFor as newIntent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.widget.LoginButton
import com.imaylike.fd.R
import com.ixritec.common.network.models.auth.AuthResponse
import kotlinx.android.synthetic.main.activity_authorize.*

class AuthorizeActivity : AuthorizeBaseActivity() {

    companion object {
        private val TAG: String = AuthorizeActivity::class.java.name

        /**
         * Intent for an explicit login: it asks for a result, requests a logout and turns auto
         * login off.
         */
        fun getLoginIntent(): Intent {
            val intent = newIntent(AuthorizeActivity::class.java)
            intent.putExtra("startForResult", true)
            intent.putExtra("logout", true)
            intent.putExtra("auto", false)
            return intent
        }

        /**
         * Auto login is requested only when Facebook is disabled. For example, autoLogin = true
         * with Facebook enabled still puts auto = false.
         */
        fun getAuthIntent(autoLogin: Boolean): Intent {
            val intent = newIntent(AuthorizeActivity::class.java)
            intent.putExtra("auto",
                            autoLogin && !ThemeSettings.isFacebookEnabled)
            intent.putExtra("logout", false)
            return intent
        }

        /**
         * Intent for a silent refresh: it sets no content view, uses auto login and requests no
         * logout.
         */
        fun getRefreshIntent(): Intent {
            val intent = newIntent(AuthorizeActivity::class.java)
            intent.putExtra("hasContentView", false)
            intent.putExtra("auto", true)
            intent.putExtra("logout", false)
            return intent
        }

        /**
         * The no-argument newIntent() is the refresh intent. The calls above that pass a class
         * resolve to the imported ConnectivityUtils alias instead.
         */
        fun newIntent(): Intent = getRefreshIntent()
    }

    // Null until setupContentView creates the button, and it stays null when Facebook is disabled,
    // which is why every use below goes through ?.
    private var facebookLoginButton: LoginButton? = null
    // Facebook login results arrive here through onActivityResult and are passed on to the
    // callback registered in setupContentView.
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()
    // Holds the Facebook token for finishAuth, which uses it only when no Google account id is
    // set.
    private var accessToken: String? = null

    // The user counts as logged in only when a result exists and its token has not expired.
    // Otherwise the auto-login mode returns its result and closes. In the remaining case the log
    // line records whether the device was offline, and a retry dialog is shown.
    private fun handleFacebookResult(result: FacebookLoginResult?) {
        Logger.debug("finish handling fb sing in result")
        setLoggedIn(result != null && !result.accessToken.isExpired)
        if (isLoggedIn()) {
            accessToken = result?.accessToken?.token
            finishAuth()
        }
        else if (isAutoLogin()) {
            setResultWithAutoLogin()
            finish()
        }
        else {
            Logger.error(if (isOnline())
                         "Auth unknown error"
                     else
                         "Auth internet error")
            showRetryDialog()
        }
    }

    override fun animateViewsVisibility(visible: Boolean) {
        // The list includes the Facebook button, which may be null.
        listOf(auth_top_icon_iv,
               auth_account_name_tv,
               tv_sign_in_status,
               sign_in_button,
               facebookLoginButton,
               tv_account_not_loged_in).setVisibilityAll(visible)
    }

    override fun showSignInScreen() {
        super.showSignInScreen()
        // The base screen is shown first, then the Facebook button's visibility follows the theme
        // setting.
        this.facebookLoginButton?.let {
            it.setVisible(ThemeSettings.isFacebookEnabled)
        }
    }

    override fun showSignedInAccount() {
        // Appends the character '0' to the photo URL string. The value is null when there is no
        // Google account or it has no photo.
        val photoUrl = getGoogleAccount()?.photoUrl?.toString()?.plus('0')
        // Runs directly when there is no photo, otherwise it is handed to loadTopIcon as its
        // callback.
        val setIconFunc = {finishAuth()}

        // Auto login hides every view except the top icon and shows progress. The manual path
        // shows the press-to-continue prompt and hides the Facebook button.
        if (isAutoLogin()) {
            animateViewsVisibility(false)
            auth_top_icon_iv.show()
            showProgress(true)
        }
        else {
            listOf(tv_account_not_loged_in, sign_in_button).showAll()
            this.facebookLoginButton?.hide()
            showProgress(false)
            tv_sign_in_status.setText(R.string.auth_press_to_continue)
        }

        getGoogleAccount()?.displayName?.let {
            auth_account_name_tv.setTextAndShow(it)
        }

        if (photoUrl == null)
            setIconFunc()
        else {
            setIconGuideline(false)
            AuthNavigator.loadTopIcon(auth_top_icon_iv, photoUrl, setIconFunc)
        }
    }

    override fun finishAuth() {
        // A set accountId (the Google ID token) selects the Google call; otherwise authId is the
        // stored Facebook accessToken. With both null no request is made and the screen is left
        // as it is.
        val isFacebookAuth = getAccountId() == null
        val authId = getAccountId() ?: accessToken
        ?: return

        // UI changes after the request are posted through doOnUi rather than made from this block.
        doAsync {
            val res: ApiResult<AuthResponse>? =
                    if (!isFacebookAuth)
                        AuthorizeApi.authByGoogle(authId, getFcmToken())
                    else
                        AuthorizeApi.authByFacebook(getFcmToken(),
                                                    authId)

            if (res != null && res.isSuccess) {
                Logger.info("logged in successed")
                Analytics.logEvent("auth_success")
                // On success these two MainUserManager flags are turned off before the screen
                // finishes.
                MainUserManager.offerwallsEnabled = false
                MainUserManager.eventDialogsEnabled = false
                // Relies on a successful response carrying data; the !! throws if data is null.
                AppPrefKey.activeSessionId.saveString(res.data!!.sessionId)
                doOnUi{ finishWithSuccess() }
            }
            else {
                // With no error body the chain yields null, and toString() turns it into the text
                // "null".
                val authError = res?.error?.body?.let {
                    it.toBaseResponse()
                }?.exception.toString()

                Logger.error("Auth Error response: $authError")
                Analytics.logError("Auth Error", res)
                // A failed request clears the sign-in before the user is sent back to the sign-in
                // screen.
                revokeAccess()
                doOnUi {
                    showSignInScreen()
                    showRetryDialog()
                }
            }
        }
    }

    override fun revokeAccess() {
        // Logs out of Facebook first when it is enabled, then applies the base revocation.
        if (ThemeSettings.isFacebookEnabled)
            LoginManager.getInstance().logOut()
        super.revokeAccess()
    }

    override fun onActivityResult(requestCode: Int,
                                  resultCode: Int,
                                  data: Intent?) {
        // The Facebook callback manager sees the result first so the login button callbacks run;
        // the base class then handles its own requests.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun setupContentView() {
        super.setupContentView()

        // With Facebook disabled no button is created, so facebookLoginButton stays null.
        if(!ThemeSettings.isFacebookEnabled)
            return

        // Clears any existing Facebook login before the button is added.
        LoginManager.getInstance().logOut()

        this.facebookLoginButton = LoginButton(this)
        val tempParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                   ViewGroup.LayoutParams.WRAP_CONTENT)
        // Applies 30 dp vertical margins, converted to pixels.
        tempParams.setMargins(0, ResourceHelper.dpToPx(30), 0, ResourceHelper.dpToPx(30))
        tempParams.gravity = Gravity.CENTER
        this.facebookLoginButton?.layoutParams = tempParams
        auth_facebook_ll.addView(this.facebookLoginButton)
        this.facebookLoginButton?.show()

        // Requests only the email read permission.
        this.facebookLoginButton?.setReadPermissions(listOf("email"))
        this.facebookLoginButton?.registerCallback(callbackManager,
            object: FacebookCallback<FacebookLoginResult> {
                override fun onSuccess(result: FacebookLoginResult) = handleFacebookResult(result)

                // Cancelling returns the auto-login result and closes the screen, the same as the
                // auto-login branch of handleFacebookResult.
                override fun onCancel() {
                    setResultWithAutoLogin()
                    finish()
                }

                // Errors keep the screen open and offer a retry, with the same log text as
                // handleFacebookResult.
                override fun onError(exception: FacebookException) {
                    Logger.error(if (isOnline())
                                 "Auth unknown error"
                             else
                                 "Auth internet error")
                    showRetryDialog()
                }
            })
    }
}
