/*
 * Runs the app's launch flow and routes the user to the next screen. On first start it reads the
 * Play install referrer and reports it to the server before calling startApp; later starts call
 * startApp directly. startApp opens either the logout or the authorization screen, and each result
 * comes back through onActivityResult, which calls LoginManager.refresh. LoginManager's user and
 * session LiveData then drive onLoginResponse and handleProfileResponse, which lead to the
 * invite-code, agreement, promo or main screen. Observers are re-registered before each flow that
 * expects fresh data and removed before handing off, so late emissions cannot restart the routing.
 */
package com.ixritec.common.gui.activities

import analytics.Analytics
import android.app.Activity
import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import androidx.lifecycle.Observer
import api.ApiClient
import appstate.AppStateProvider
import appstate.BlockingState
import com.ixritec.common.gui.activities.auth.AuthorizeActivity
import com.ixritec.common.gui.base.BaseActivity
import com.ixritec.common.gui.widget.GldWidgetProvider
import com.ixritec.common.network.models.main.MainUserResponse
import com.ixritec.common.network.models.main.OfferDto
import extensions.putIfNotNull
import logging.Logger
import login.LoginManager
import api.ApiResult
import login.SessionInfo
import login.UserState
import app.prefs.AppPrefKey
import app.prefs.UserPrefKey
import com.android.installreferrer.api.InstallReferrerClient as ReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener as ReferrerStateListener
import settings.UserSettings
import app.twitch.player.TwitchStreamManager
import app.events.MainUserManager
import app.events.updateMainGame
import app.errordialogs.errorMessage

/**
 * Holds the launch state shared across callbacks, which lives only as long as this activity
 * instance.
 */
class LaunchActivity : BaseActivity() {

    /**
     * Kept so saveReferrals can read the referrer after the connection is set up, and so startApp
     * can close the connection.
     */
    private var referrerClient: ReferrerClient? = null
    /**
     * Captured in startApp from the launching intent; its "ref" query parameter becomes the invite
     * code in handleProfileResponse.
     */
    private var intentData: Uri? = null
    /**
     * Set by updateInternalData; when it is non-null, onLoginCompleted shows PromoActivity instead
     * of going straight to the main screen.
     */
    private var promoOffer: OfferDto? = null
    /**
     * While true, onUserUpdate drops user updates; it is cleared when any authorization result
     * arrives.
     */
    private var isLogout = false
    /**
     * Forwarded to MainActivity.createIntent so the main screen can open a specific page.
     */
    private var toScreen: String? = null
    /**
     * Inside these lambdas, this is the activity itself, which the update handlers receive as
     * their first argument.
     */
    private val userObserver = Observer<UserState?> { onUserUpdate(this, it) }
    private val sessionObserver = Observer<SessionInfo?> { onSessionUpdate(this, it) }

    // MARK: Activity's functions
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the early returns, so a recreated or blocked activity still observes
        // LoginManager.
        registerObservers()
        Logger.d("start launching")
        // True only after onSaveInstanceState ran, so a recreated activity does not restart the
        // launch flow; pending results still arrive through onActivityResult.
        if (savedInstanceState?.getBoolean(CHANGE_STATE) == true) {
            Logger.d("change state")
            return
        }
        if (intent.hasExtra(TO_SCREEN)) {
            toScreen = intent.getStringExtra(TO_SCREEN)
        }
        // While the app state is blocking, nothing is launched and neither the widget flag nor the
        // referrer is touched.
        if (AppStateProvider.currentState() is BlockingState) {
            return
        }
        // Records whether at least one home-screen widget of this provider is placed.
        UserSettings.setWidgetInstalled(
            AppWidgetManager.getInstance(this)
                .getAppWidgetIds(ComponentName(this, GldWidgetProvider::class.java)).isNotEmpty()
        )
        // A true value means this is the first launch: the flag is cleared and the referrer path
        // runs. On every later launch the flag is false, so startApp is called directly.
        val appPref = AppPrefKey.firstStart
        if (!appPref.boolean) {
            Logger.d("start app")
            startApp()
        } else {
            Logger.d("update first start pref")
            appPref.saveBoolean(false)
            setupReferrals()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Marks the saved state so the next onCreate skips the launch flow.
        outState.putBoolean(CHANGE_STATE, true)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.d("on activity result with request code %d and result code %d", requestCode, resultCode)
        when (requestCode) {
            REFRESH_REQUEST_CODE -> {
                // LoginManager.refresh is expected to push fresh session and user data into the
                // observers.
                if (resultCode == Activity.RESULT_OK) LoginManager.refresh()
            }
            AUTH_REQUEST_CODE -> {
                isLogout = false
                // The auto flag defaults to true when the result has no data. A cancel that
                // reports auto=true retries once with auto=false; a cancel that reports
                // auto=false, or any other result code, finishes the activity.
                val auto = data?.getBooleanExtra("auto", true) ?: true
                if (resultCode == Activity.RESULT_OK) LoginManager.refresh()
                else if (resultCode == Activity.RESULT_CANCELED && auto) startAuthorization(auto = false)
                else finish()
            }
            AGREEMENT_REQUEST_CODE -> {
                // An accepted agreement continues to the promo or main screen; anything else
                // closes the launcher.
                if (resultCode == Activity.RESULT_OK) {
                    onLoginCompleted()
                } else {
                    finish()
                }
            }
            PROMO_REQUEST_CODE -> {
                // Any promo result, including cancel, leads to the main screen.
                openMainActivity()
                finish()
            }
            INVITE_REQUEST_CODE -> {
                // Observers were detached before the invite screen opened, so they are re-attached
                // first. logLaunch then depends on them for its outcome.
                registerObservers()
                if (resultCode == Activity.RESULT_OK) {
                    Analytics.logEvent("use_refcode")
                    logLaunch(inviteCode = data?.getStringExtra("refCode"))
                } else {
                    logLaunch()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The default implementation finishes this activity when a child finishes; the empty body
     * keeps it running.
     */
    override fun finishFromChild(child: Activity) {
        /* Nothing */
    }

    // MARK: Private functions
    private fun setupReferrals() {
        Logger.d("start referrals setup")
        // If building or connecting the client throws, the app starts without a referrer.
        try {
            referrerClient = ReferrerClient.newBuilder(this).build()
            referrerClient!!.startConnection(object : ReferrerStateListener {

                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    // Only code 0 reads the referrer. Every other code starts the app without one.
                    when (responseCode) {
                        ReferrerClient.InstallReferrerResponse.OK -> {
                            Logger.d("referrer install succeeded")
                            saveReferrals()
                        }
                        else -> {
                            Logger.d("referrer install not succeeded")
                            startApp()
                        }
                    }
                }

                override fun onInstallReferrerServiceDisconnected() {
                    Logger.d("referrer service disconnected, starting app")
                    startApp()
                }

            })
        } catch (e: Exception) {
            Logger.e(e, "error with referrer install!")
            startApp()
        }
    }

    private fun saveReferrals() {
        Logger.d("start saving referrals")
        try {
            // May throw RemoteException, which is caught below and falls back to startApp.
            val response = referrerClient!!.installReferrer
            val referrer = response?.installReferrer
            // Empty referrers and organic Play installs are not stored or sent.
            if (referrer == null ||
                referrer.contains("utm_source=google-play&utm_medium=organic")
            ) {
                Logger.d("referrer organic or empty, start app")
                startApp()
            } else {
                Logger.d("save referrer")
                // Stored locally before the server call. startApp runs on the UI thread after the
                // call, whether or not the save succeeded.
                AppPrefKey.playReferrer.saveString(referrer)
                doAsync {
                    val result = ApiClient.saveReferrer(referrer)
                    if (result) Logger.d("Referrer is saved")
                    else Logger.e("Error at save track referrer")
                    doOnUi { startApp() }
                }
            }
        } catch (e: RemoteException) {
            Logger.e(e, "error while taking installReferrer")
            startApp()
        }
    }

    private fun logout() {
        Logger.d("starting logout")
        // Clears user keys and the cached cashback, session and pay-system values before showing
        // login. The login result is then handled under AUTH_REQUEST_CODE.
        UserPrefKey.clearKeys()
        registerObservers()
        AppPrefKey.cashbackTotalCount.remove()
        AppPrefKey.activeSessionId.remove()
        AppPrefKey.cashbackCount.remove()
        UserSettings.setPaySystem(null, null)
        startActivityForResult(AuthorizeActivity.getLoginIntent(), AUTH_REQUEST_CODE)
    }

    private fun handleUserError(response: ApiResult<MainUserResponse>) {
        // Only a session-expired exception triggers a refresh. Any other error is just logged, and
        // no further screen is opened.
        if (response.response != null && response.response?.isExceptionExists == true) {
            val exception = response.response!!.exception!!
            if (exception.isSessionExpired()) {
                Logger.d("session expired")
                refreshUserSession()
                return
            }
        }
        Logger.w("Request error")
    }

    private fun onLoginCompleted() {
        // Promo takes priority. With no offer, the main screen opens and the launcher finishes.
        Logger.d("login completed with %s promoOffer", if (promoOffer == null) "empty" else "not empty")
        if (promoOffer != null) {
            showPromoOffer()
        } else {
            Logger.d("start main activity")
            openMainActivity()
            finish()
        }
    }

    private fun updateInternalData(response: ApiResult<MainUserResponse>, referrerList: List<String>? = null) {
        Logger.d("updating internal data")
        // Both response and user are force-unwrapped, so callers must pass a successful response
        // that contains a user, as onLoginResponse checks.
        val mainUser = response.response!!
        promoOffer = mainUser.promoOffer
        MainUserManager.processMainUser(response, null, referrerList)
        MainUserManager.updateMainGame(mainUser.mainGame)
        mainUser.nextChestMillis?.let {
            AppPrefKey.millisToNextChest.saveLong(it.toLong())
        }
        if (mainUser.agreementAvail == true) AppPrefKey.agreementAvailable.saveBoolean(true)
        // Only an explicit false counts as inactive; a null isActive continues the way an active
        // user does.
        if (mainUser.user!!.isActive == false) {
            Logger.d("start agreement activity showing")
            val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            // Reads the top of the current task so the agreement screen is not stacked twice.
            val topActivity = activityManager.getRunningTasks(1)[0]
            val className = topActivity?.topActivity?.className
            if (className != AgreementActivity::class.java.name) {
                showAgreement()
            }
        } else {
            onLoginCompleted()
        }
    }

    private fun startAuthorization(auto: Boolean) {
        Logger.d("starting authorization with auto=%s", auto)
        startActivityForResult(AuthorizeActivity.getAuthIntent(auto), AUTH_REQUEST_CODE)
    }

    private fun logLaunch(gameName: String? = null, inviteCode: String? = null) {
        Logger.d("start logging")
        // gname and ref are added only when non-null, while get_promo is always "true". For
        // example, gameName="x" with no invite code gives {gname=x, get_promo=true}.
        val launchParams = HashMap<String, String>()
        launchParams.putIfNotNull("gname", gameName)
        launchParams.putIfNotNull("ref", inviteCode)
        launchParams["get_promo"] = "true"
        LoginManager.logLaunch(launchParams)
    }

    private fun startApp() {
        // Null-safe when the referrer path never ran; the connection is not needed past this
        // point.
        referrerClient?.endConnection()
        val initIntent = intent
        // The "logout" extra is the one set by createLogoutIntent.
        isLogout = initIntent != null && initIntent.getBooleanExtra("logout", false)
        if (initIntent != null) {
            intentData = initIntent.data
        }
        Logger.d("starting app with intent data:\n" +
                " logout: %s", isLogout.toString())
        if (isLogout) logout()
        else startAuthorization(auto = true)
    }

    private fun onUserUpdate(launchActivity: LaunchActivity, state: UserState?) {
        // A null state or an update during logout produces no profile handling.
        if (!launchActivity.isLogout && state != null) {
            launchActivity.handleProfileResponse(state)
        }
    }

    private fun onSessionUpdate(launchActivity: LaunchActivity, state: SessionInfo?) {
        state?.let { launchActivity.onLoginResponse(state) }
    }

    private fun openMainActivity() {
        val intent = MainActivity.createIntent(applicationContext, toScreen)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Detached so later LoginManager emissions do not re-run the launch routing while the main
        // screen is on top.
        LoginManager.getUserData().removeObservers(this)
        LoginManager.getSession().removeObservers(this)
        startActivityForResult(intent, MAIN_MENU_REQUEST_CODE)
    }

    // MARK: Callbacks
    private fun onLoginResponse(response: ApiResult<MainUserResponse>) {
        // A success response needs a user. When a stream is current, referrals are fetched in the
        // background first and passed to updateInternalData on the UI thread.
        if (response.response != null && response.response?.user != null) {
            MainUserManager.processMainUser(response, null)
            if (TwitchStreamManager.getCurrentStreamOrNull() != null) {
                doAsync {
                    val refList = ApiClient.fetchReferrals()
                    doOnUi { updateInternalData(response, referrerList = refList) }
                }
            } else {
                updateInternalData(response)
            }
        } else {
            // Failures are reported to analytics and then routed to handleUserError, which only
            // acts on an expired session.
            Logger.w("login error")
            Analytics.logError("Start Login Error", response.errorMessage())
            handleUserError(response)
        }
    }

    private fun handleProfileResponse(response: ApiResult<MainUserResponse>) {
        if (response.response != null) {
            val mainUser = response.response!!
            if (mainUser.isExceptionExists) {
                val userException = mainUser.exception
                // A required referral code opens InviteCodeActivity. Any other exception, or a
                // null response, is reported and passed to handleUserError.
                if (userException != null && userException.isRefCodeRequired() == true) {
                    registerObservers()
                    val intent = Intent()
                    intent.setClass(applicationContext, InviteCodeActivity::class.java)
                    // Observers stay detached while the invite screen is open; the
                    // INVITE_REQUEST_CODE branch re-attaches them.
                    LoginManager.getUserData().removeObservers(this)
                    LoginManager.getSession().removeObservers(this)
                    startActivityForResult(intent, INVITE_REQUEST_CODE)
                    Analytics.logEvent("Show Refcode")
                } else {
                    Analytics.logError("Start Profile Error", response.errorMessage())
                    handleUserError(response)
                }
            } else {
                val user = mainUser.user!!
                val data = intentData
                if (data == null) {
                    // The user's email is sent as gname.
                    logLaunch(gameName = user.email())
                } else {
                    // For example, data ending in "?ref=ABC" gives inviteCode "ABC". Without that
                    // parameter the value is null and is left out of the launch params.
                    val inviteCode = data.getQueryParameter("ref")
                    logLaunch(gameName = user.email(), inviteCode = inviteCode)
                }
            }
        } else {
            Analytics.logError("Start Profile Error", response.errorMessage())
            handleUserError(response)
        }
    }

    // MARK: Agreement
    private fun showAgreement() {
        val intent = Intent(applicationContext, AgreementActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        LoginManager.getUserData().removeObservers(this)
        LoginManager.getSession().removeObservers(this)
        startActivityForResult(intent, AGREEMENT_REQUEST_CODE)
        Analytics.logEvent("Show Agreement")
    }

    // MARK: Promo
    private fun showPromoOffer() {
        // Does nothing when no offer was received.
        promoOffer?.let {
            Logger.d("show promo offer")
            val promoIntent = PromoActivity.createIntent(this, it).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // NO_HISTORY keeps the promo screen out of the back stack once the user leaves it.
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            }
            LoginManager.getUserData().removeObservers(this)
            LoginManager.getSession().removeObservers(this)
            startActivityForResult(promoIntent, PROMO_REQUEST_CODE)
        }
    }

    // MARK: Refresh
    private fun refreshUserSession() {
        Logger.d("starting refreshing user session")
        // Re-registering resets LoginManager, so the refreshed session arrives as a new emission.
        registerObservers()
        startActivityForResult(AuthorizeActivity.getRefreshIntent(), REFRESH_REQUEST_CODE)
    }

    // MARK: Register observers
    private fun registerObservers() {
        // Clears user-data observers and resets LoginManager before attaching both observers
        // again.
        LoginManager.getUserData().removeObservers(this)
        LoginManager.reset()
        LoginManager.getUserData().observe(this, userObserver)
        LoginManager.getSession().observe(this, sessionObserver)
    }

    companion object {

        private val TAG: String = LaunchActivity::class.java.name

        /**
         * Intent extra key that carries the target screen into onCreate.
         */
        private const val TO_SCREEN = "to_screen"
        /**
         * Saved-state key that tells a recreated activity to skip the launch flow.
         */
        private const val CHANGE_STATE = "change_state"
        /**
         * Value that createMainMenuIntent puts under TO_SCREEN.
         */
        private const val MAIN_MENU = "MAIN_MENU"

        /**
         * Request codes are matched in onActivityResult. MAIN_MENU_REQUEST_CODE has no branch
         * there and falls through to super.
         */
        private const val INVITE_REQUEST_CODE = 1
        private const val AUTH_REQUEST_CODE = 10
        private const val REFRESH_REQUEST_CODE = 11
        private const val MAIN_MENU_REQUEST_CODE = 20
        private const val AGREEMENT_REQUEST_CODE = 30
        private const val PROMO_REQUEST_CODE = 40

        fun createLogoutIntent(
                context: Context,
                activityClass: Class<*>
        ): Intent {
            // Targets the given class. startApp reads the "logout" extra when the target is this
            // activity.
            val intent = Intent(context.applicationContext, activityClass)
            intent.putExtra("logout", true)
            return intent
        }

        fun createMainMenuIntent(context: Context): Intent {
            return Intent(context.applicationContext, LaunchActivity::class.java).apply {
                putExtra(TO_SCREEN, MAIN_MENU)
                // NEW_TASK with CLEAR_TASK starts a fresh task, so the launch flow runs again from
                // onCreate with toScreen set to MAIN_MENU.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }
    }
}
