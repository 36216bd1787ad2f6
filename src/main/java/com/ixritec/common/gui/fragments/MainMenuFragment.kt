/*
 * Runs the app's main menu screen: a header with balance, experience and a progress bar, a list of
 * navigation items, an offerwall button with a looping shine, and an optional embedded stream
 * player. initUI wires the listeners, handles the "to_screen" argument, fetches cashback counts
 * and observes LoginManager's profile data. Each profile result goes through onProfileDataChanged
 * to either applyProfileData or handleProfileError. refreshInfo runs on resume, on pull-to-refresh
 * and after a successful login, and the observer then receives the new profile. profileData is the
 * shared state that the header and menu code read, so initUI must set it before updateHeaderUi
 * runs.
 */
package com.ixritec.common.gui.fragments

import app.styles.DefaultStyles
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.ApiHelper
import com.imaylike.fd.R
import com.ixritec.common.gui.activities.LaunchActivity
import com.ixritec.common.gui.activities.MainActivity
import com.ixritec.common.gui.activities.auth.AuthorizeActivity
import com.ixritec.common.gui.activities.WebviewActivity
import com.ixritec.common.gui.base.BaseOfferFragment
import com.ixritec.common.network.models.cashback.CashbackCommonResponse
import com.ixritec.common.network.models.main.MainUserResponse
import com.ixritec.gui.menu.MenuView
import app.cashback.ui.UpdatePopup
import app.events.UserProfile
import app.events.MainUserManager
import app.errordialogs.showFragmentErrorDialog
import app.errordialogs.showMessage
import app.errordialogs.showApiResultErrorDialog
import kotlin.math.ceil
import kotlinx.android.synthetic.main.menu_new.*
import logging.Logger
import api.ApiResult
import app.livestream.BaseFragment
import app.livestream.LivePlayerFragment
import app.livestream.TwitchPlayerFragment
import app.twitch.player.YoutubeStream
import app.prefs.AppPrefKey
import app.prefs.UserPrefKey
import login.LoginManager
import login.UserState
import settings.ThemeSettings
import app.ui.createDialogForFragment as alert
import androidx.core.view.isGone
import app.ui.setGoneOrInvisible
import app.ui.setVisibilityState
import app.livestream.AdState
import app.twitch.player.AppTexts
import app.twitch.player.TwitchStreamManager
import analytics.Analytics
import ResourceText.stringRes as text
import widget.CashbackWidgetUpdater

/**
 * Hands its layout and null to BaseOfferFragment; offerManager, screenStyles, canShowAd,
 * showAdOrWait, launchRequest, doAsync and doOnUi come from that base.
 */
class MainMenuFragment : BaseOfferFragment(R.layout.menu_new, null) {

    /**
     * Holds the screen name taken from the "to_screen" argument. It is cleared only when that name
     * leads to a navigation.
     */
    private var toScreen: String? = null

    /**
     * Set from UserProfile.current in initUI and dereferenced with !! by the header code and
     * applyProfileData. A null value there throws.
     */
    private var profileData: UserProfile? = null

    /**
     * The embedded player child fragment, tagged "STREAM". While it is non-null, updateHeaderUi
     * neither adds another player nor attaches another tick listener.
     */
    private var streamFragment: BaseFragment? = null

    /**
     * Only one popup is kept at a time. applyProfileData replaces it only when it is not showing,
     * and onDestroyView dismisses it.
     */
    private var updatePopup: UpdatePopup? = null

    /**
     * Counts video ticks for ad frequency. With adFrequency 3, ticks 3, 6 and 9 qualify.
     */
    private var refreshCounter = 0
    /**
     * Keeps startShineAnimation from starting a second loop. onStart resets it so that a later
     * initUI can start the loop again.
     */
    private var shineStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds the primary styles to the base class's screenStyles list.
        screenStyles.addAll(DefaultStyles.primaryStyles)
    }

    override fun onDestroyView() {
        // Dismissed before the view goes away so that the popup does not outlive the screen it was
        // shown over.
        updatePopup?.dismiss()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The request comes from handleProfileError. RESULT_OK reloads the profile. Any other
        // result, such as a cancel, starts a logout through LaunchActivity and finishes the host
        // activity.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            refreshInfo()
        } else if (requestCode == REQUEST_LOGIN) {
            startActivity(LaunchActivity.createLogoutIntent(requireContext(), LaunchActivity::class.java))
            activity?.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume reloads offers and profile after the user returns from
        // another screen.
        refreshInfo()
    }

    override fun onStart() {
        super.onStart()
        shineStarted = false
    }

    override fun initUI(view: View, savedInstanceState: Bundle?) {
        super.initUI(view, savedInstanceState)

        // The button opens the offerwall. updateHeaderUi sets the same text again after each
        // profile update.
        signInButton.text = AppTexts.ctaText()
        signInButton.isActivated = true
        signInButton.setOnClickListener { showOfferwallFragment() }
        startShineAnimation()

        swipeRefreshMenu.setSize(SwipeRefreshLayout.LARGE)
        swipeRefreshMenu.setProgressBackgroundColorSchemeResource(R.color.highlight)
        // The spinner stops half a top-panel height down. A 56 px panel puts it at 28 px.
        val offset = (view.resources.getDimensionPixelSize(R.dimen.top_panel_size) / 2)
        swipeRefreshMenu.setProgressViewOffset(true, 0, offset)
        swipeRefreshMenu.setOnRefreshListener { refreshInfo() }

        codeButton.setOnClickListener { onBonusCodeClicked(view, it) }
        menuButton.setOnClickListener(this::onMenuButtonClicked)

        // This must come before updateHeaderUi on the next line, which dereferences profileData
        // with !!.
        profileData = UserProfile.current

        updateHeaderUi()

        val menu = menuRecyclerView
        menu.accountMenuItem.setOnClickListener { onAccountClicked(menu, it) }
        menu.payoutsMenuItem.setOnClickListener { onPayoutsClicked(menu, it) }
        menu.chestMenuItem.setOnClickListener { onLotteryClicked(menu, it) }
        menu.inviteMenuItem.setOnClickListener { onInviteClicked(menu, it) }

        toScreen = arguments?.getString("to_screen")
        // The argument is removed after reading so that recreating the view does not repeat the
        // routing.
        arguments?.remove("to_screen")

        toScreen?.let {
            // "PAYOUTS" logs widget_events and navigates to nav_payouts. "MAIN_MENU" only logs an
            // event. Unknown names do nothing and leave toScreen set.
            val navAction = when (it) {
                "MAIN_MENU" -> {
                    Analytics.logEvent("widget_main")
                    null
                }
                "PAYOUTS" -> {
                    Analytics.logEvent("widget_events")
                    R.id.nav_payouts
                }
                "CHEST" -> {
                    Analytics.logEvent("main_widget_chest")
                    R.id.nav_chest
                }
                "CASHBACK" -> {
                    Analytics.logEvent("widget_cashback")
                    R.id.nav_cashback
                }
                else -> {
                    null
                }
            }
            navAction?.let {
                val navController = findNavController()
                navController.navigate(it)
                toScreen = null
            }
        }

        // Cashback counts are fetched once per view creation, not on each refresh.
        launchRequest({ ApiHelper.fetchCashback() }) { result ->
            handleCashbackResult(result)
        }

        // Each profile reply (the last one at once, then every refresh) while the view is shown.
        LoginManager.getUserData().observe(viewLifecycleOwner) { it?.let(::onProfileDataChanged) }
    }

    /**
     * Success means isSuccess with no error in the response data. Anything else, including a
     * successful call that carries an error, goes to handleProfileError.
     */
    private fun onProfileDataChanged(result: UserState) {
        // The refresh spinner stops for every profile result, success or error.
        swipeRefreshMenu.isRefreshing = false
        if (result.isSuccess && result.data?.error == null) {
            // User tags are fetched off the UI thread only while a stream is active. Otherwise
            // applyProfileData gets null tags.
            if (TwitchStreamManager.getCurrentStreamOrNull() != null) {
                doAsync {
                    val tags = ApiHelper.fetchUserTags()
                    doOnUi {
                        applyProfileData(result, tags)
                    }
                }
            } else {
                applyProfileData(result)
            }
        } else {
            handleProfileError(result)
        }
    }

    /**
     * The order matters: processMainUser and showUserEvents run first, then the header is redrawn
     * from profileData and profileData is saved to preferences. The status message, info dialog
     * and update popup come last.
     */
    private fun applyProfileData(
        result: UserState,
        tags: List<String>? = null
    ) {
        MainUserManager.processMainUser(result, profileData, tags)
        // This relies on profileData having been set from UserProfile.user in initUI. A null
        // user makes these !! calls throw.
        MainUserManager.showUserEvents(activity, profileData!!)
        updateHeaderUi()
        // Saves the profile to UserPrefKey.user after the header has been redrawn.
        UserPrefKey.user.setObject(profileData!!)
        showPendingMessage()
        showInfoMessage()
        // Posted, so the popup waits for the screen's window; one prompt at a time.
        swipeRefreshMenu.post {
            if (updatePopup?.isShowing() != true) updatePopup = UpdatePopup.showIfAvailable(requireActivity())
        }
    }

    /**
     * True only when at least one pay system has withdrawalAvailable == true. A null list or null
     * flags count as false.
     */
    private fun hasEnabledPaySystem(user: UserProfile?): Boolean {
        if (user?.paySystems != null) {
            return user.paySystems?.any { it.withdrawalAvailable == true } == true
        }
        return false
    }

    private fun updateMenuItems() {
        val menu = menuRecyclerView
        menu.accountMenuItem.setSubtitleText(AppTexts.accountSubtitle(profileData))

        val hasEnabledPaySystems = hasEnabledPaySystem(profileData)
        // The payouts subtitle appears only when some pay system allows withdrawal. Otherwise it,
        // and a null string resource, become an empty string.
        menu.payoutsMenuItem.setSubtitleText(
            if (hasEnabledPaySystems) R.string.main_menu_payouts_subtitle.text() ?: "" else ""
        )

        val isLotteryEnabled = AppPrefKey.lotteryEnabled.boolean
        // The chest item is hidden when the lottery is disabled. Its subtitle also needs a free
        // attempt to be present.
        menu.chestMenuItem.setGoneOrInvisible(!isLotteryEnabled)

        menu.chestMenuItem.setSubtitleText(
            if (AppPrefKey.lotteryEnabled.boolean && AppPrefKey.hasFreeLotteryAttempt.boolean)
                R.string.main_menu_chest_subtitle.text() ?: "" else ""
        )

        val inviteTitleText = AppTexts.referralOfferTitle()
        // A null referral title keeps whatever title the item already has.
        if (inviteTitleText != null)
            menu.inviteMenuItem.setTitleText(inviteTitleText)
        menu.inviteMenuItem.setSubtitleText(AppTexts.referralOfferSubtitle(profileData))

        val skinsEnabled = ThemeSettings.isSkinsEnabled()
        menu.setSkinsMenuItemVisible(skinsEnabled)
        // Listeners are attached only while an item is visible, and these items are nullable on
        // MenuView.
        if (skinsEnabled) menu.skinsMenuItem?.setOnClickListener { onSkinsClicked(menu, it) }

        val cybersportEnabled = ThemeSettings.isCybersportEnabled()
        menu.setCybersportMenuItemVisible(cybersportEnabled)
        if (cybersportEnabled) menu.cybersportMenuItem?.setOnClickListener { onCybersportClicked(menu, it) }

        // The blackmarket item's visibility follows TwitchStreamManager.isMuted.
        val blackmarketEnabled = TwitchStreamManager.isMuted
        menu.setBlackmarketMenuItemVisible(blackmarketEnabled)
        if (blackmarketEnabled) menu.blackmarketMenuItem?.setOnClickListener { onBlackmarketClicked(menu, it) }
    }

    /**
     * Runs once from initUI and again after each successful profile result. It redraws menu
     * subtitles and header texts, adds the stream player once, and syncs the drawer items.
     */
    private fun updateHeaderUi() {
        updateMenuItems()

        val params = logoImage?.layoutParams as? FrameLayout.LayoutParams
        if (params != null) {
            // Shifts the logo left by 50 dp converted to pixels. At density 2.0 that gives -100
            // px.
            val margin = -TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                50f,
                resources.displayMetrics
            ).toInt()
            params.leftMargin = margin
            params.marginStart = margin
        }
        expLabel?.text = AppTexts.expText(profileData!!)

        expTextView?.text = AppTexts.balanceText(profileData!!)

        signInButton.text = AppTexts.ctaText()

        if (progress_bar != null) {
            // The bar ends at the minimum payout rounded up, so 4.5 gives 5. With no matching pay
            // system, the fallback 0.1 gives a max of 1.
            progress_bar.max = ceil(profileData!!.minPaymentSum()?.toDouble() ?: 0.1).toInt()
        }
        if (progress_bar != null) {
            // balance() must be non-null here, or !! throws.
            progress_bar.progress = AppTexts.percentOf(profileData!!.balance()!!, 1).toInt()
        }

        if (progress_bar != null) {
            progress_bar.setOnClickListener {
                onBalanceHistoryClicked(
                    it
                )
            }
        }

        // Only the first call with an active stream gets past this check. A "STREAM" child that
        // survived recreation is reused. Otherwise a YoutubeStream gets LivePlayerFragment and any
        // other stream gets TwitchPlayerFragment.
        if (TwitchStreamManager.getCurrentStreamOrNull() != null && streamFragment == null) {
            var fragment = childFragmentManager.findFragmentByTag("STREAM")
            if (fragment != null && fragment is BaseFragment) {
                streamFragment = fragment
            } else {
                val newFragment = if (TwitchStreamManager.getCurrentStreamOrNull() is YoutubeStream)
                    LivePlayerFragment() else TwitchPlayerFragment()
                fragment = newFragment
                streamFragment = newFragment
                val transaction = childFragmentManager.beginTransaction()
                transaction.add(R.id.playerContainer, newFragment, "STREAM")
                transaction.commit()
            }
            // Only the Twitch player reports ticks, so ads tied to ticks apply only to that
            // player.
            if (fragment is TwitchPlayerFragment) {
                // Every adFrequency-th tick of the stream offers a video ad
                fragment.setOnVideoTick {
                    refreshCounter++
                    val canShowInterstitial =
                        TwitchStreamManager.currentStream.adFrequency != 0 &&
                                refreshCounter % TwitchStreamManager.currentStream.adFrequency == 0
                    if (canShowAd() && canShowInterstitial) {
                        showAdOrWait()
                    }
                }
            }
        }

        if (ThemeSettings.isVideoEnabled()) {
            // The button is configured only while it is gone. Once shown, later header updates
            // leave it alone, and handleStateChanges drives its enabled state.
            if (VideoButton.isGone) {
                VideoButton.isEnabled = canShowAd()
                VideoButton.isActivated = true
                VideoButton.setVisibilityState(ThemeSettings.isVideoEnabled())
                VideoButton.setOnClickListener { onVideoAdRequested(it) }
            }
        }

        // These lookups give null when the host is not a MainActivity, and the visibility changes
        // are then skipped.
        val cashbackItem = (activity as? MainActivity)?.findNavMenuItem(R.id.nav_cashback)
        val privacyItem = (activity as? MainActivity)?.findNavMenuItem(R.id.nav_privacy)
        val userAgreementItem = (activity as? MainActivity)?.findNavMenuItem(R.id.nav_user_agreement)
        cashbackItem?.isVisible = ThemeSettings.isCashbackEnabled()
        privacyItem?.isVisible = AppPrefKey.agreementAvailable.boolean
        userAgreementItem?.isVisible = AppPrefKey.agreementAvailable.boolean
    }

    /**
     * An auth-required error launches login for a result, which onActivityResult handles. Any
     * other error shows a dialog and re-enables offerManager.
     */
    private fun handleProfileError(result: ApiResult<MainUserResponse>) {
        if (result.response?.hasError() == true && result.response!!.error!!.isAuthRequired()) {
            startActivityForResult(AuthorizeActivity.newIntent(), REQUEST_LOGIN)
        } else {
            requireActivity().showApiResultErrorDialog(result)
            offerManager.setEnabled(true)
        }
    }

    private fun handleCashbackResult(result: ApiResult<CashbackCommonResponse>?) {
        // A failed result stores -1 for both counts and clears the widget. A null result goes to
        // the else branch, and that branch returns early when getResponseOrShowError yields null.
        if (result != null && ApiHelper.isFailure(result)) {
            AppPrefKey.cashbackTotalCount.int = -1
            AppPrefKey.cashbackCount.int = -1
            CashbackWidgetUpdater.update(null, null)
        } else {
            val data =
                ApiHelper.getResponseOrShowError(result, requireActivity(), false) ?: return
            AppPrefKey.cashbackTotalCount.int = data.totalCount
            AppPrefKey.cashbackCount.int = data.count
            CashbackWidgetUpdater.update(data.count, data.totalCount)
        }
    }

    private fun showInfoMessage() {
        // The dialog appears only while eventDialogsEnabled is false. Dismissing it sets the flag,
        // so it shows once.
        val infoMessage = MainUserManager.infoMessage ?: return
        if (!MainUserManager.eventDialogsEnabled) {
            val title = infoMessage.getActionButtonLabel() ?: android.R.string.ok.text()
            val message = infoMessage.message ?: ""
            alert {
                setTitle(R.string.main_event_attention_title.text())
                setMessage(message)
                setPositiveButton(title) {
                    // The confirm button opens a WebviewActivity only when getTitle() is
                    // non-empty. Otherwise it just closes the dialog.
                    if (infoMessage.getTitle() != null && infoMessage.getTitle()!!.length > 0) {
                        startActivity(WebviewActivity.createIntent(requireContext(), infoMessage.getTitle()!!))
                    }
                }
                setOnDismissListener { MainUserManager.eventDialogsEnabled = true }
            }.show()
        }
    }

    /**
     * Each time a cycle ends, a fresh animation is built. This lets the fade follow VideoButton's
     * visibility at that moment.
     */
    private fun startShineAnimation() {
        if (!shineStarted && ThemeSettings.isShineEnabled()) {
            shineStarted = true
            val view = requireView().findViewById<View>(R.id.shine)
            var shineAnimation = buildShineAnimation(VideoButton.isVisible)
            shineAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    shineAnimation = buildShineAnimation(VideoButton.isVisible)
                    shineAnimation.setAnimationListener(this)
                    view.startAnimation(shineAnimation)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            view.startAnimation(shineAnimation)
        }
    }

    /**
     * Slides the shine right by the logo width plus the button width. When visible is true, it
     * also fades the shine from 1 to 0. The set's 5000 ms offset and 1000 ms duration apply to its
     * children, so each loop cycle waits 5 s and then runs for 1 s.
     */
    private fun buildShineAnimation(visible: Boolean): Animation {
        val translate: Animation =
            TranslateAnimation(0f, logoImage.width.toFloat() + signInButton.width, 0f, 0f)
        val fadeOut: Animation = AlphaAnimation(1f, 0f)
        val animations = if (visible) listOf(fadeOut, translate) else listOf(translate)
        val animation = AnimationSet(false)
        for (curAnimation in animations) {
            animation.addAnimation(curAnimation)
        }
        animation.duration = 1000
        animation.fillAfter = false
        animation.startOffset = 5000
        animation.interpolator = AccelerateDecelerateInterpolator()
        return animation
    }

    private fun showPendingMessage() {
        val message = profileData?.statusMessage
        // The flag is set right after the message is shown, so the next profile update does not
        // show the same message again.
        if (message != null && !MainUserManager.offerwallsEnabled) {
            // The flag is set both here and after the call, so the message is marked as shown
            // whether or not the callback runs.
            requireContext().showMessage(message) {
                MainUserManager.offerwallsEnabled = true
            }
            MainUserManager.offerwallsEnabled = true
        }
    }

    private fun onVideoAdRequested(v: View) {
        // The button is disabled before the ad starts so that repeated taps do nothing.
        // handleStateChanges enables it again on READY_TO_SHOW.
        VideoButton.isEnabled = false
        showAdOrWait()
    }

    /**
     * The drawer opens only when the host is a MainActivity. The analytics event is logged either
     * way.
     */
    private fun onMenuButtonClicked(v: View) {
        (activity as? MainActivity)?.openDrawer()
        Analytics.logEvent("Show Menu")
    }

    /**
     * The "BALANCE_HISTORY" TAG argument tells the history destination which view to show.
     */
    private fun onBalanceHistoryClicked(v: View) {
        val controller = findNavController()
        val args = Bundle()
        args.putString("TAG", "BALANCE_HISTORY")
        controller.navigate(R.id.nav_history, args)
    }

    /**
     * Returns at once. The new profile arrives through the LoginManager observer set up in initUI,
     * and that observer stops the spinner.
     */
    private fun refreshInfo() {
        Logger.log("start refreshing info")
        offerManager.refresh()
        LoginManager.refresh()
    }

    private fun onAccountClicked(view: MenuView, v: View) {
        Navigation.findNavController(view).navigate(R.id.nav_account)
        Analytics.logEvent("Show Account")
    }

    private fun onPayoutsClicked(view: MenuView, v: View) {
        Navigation.findNavController(view).navigate(R.id.nav_payouts)
        Analytics.logEvent("Show Payouts")
    }

    private fun onInviteClicked(view: MenuView, v: View) {
        // A missing bonusConfig falls back to 20 percent and a 1_000 invite bonus.
        val referrerPercent: Long = profileData?.bonusConfig?.referrerPercent ?: 20
        val referrerBonus: Long = profileData?.bonusConfig?.referralInviteBonus ?: 1_000
        val args = Bundle()
        args.putLong("BUNDLE_REFERRER_PERCENT", referrerPercent)
        args.putLong("BUNDLE_REFERRAL_INVITE_BONUS", referrerBonus)
        Navigation.findNavController(view).navigate(R.id.nav_invite, args)
        Analytics.logEvent("Show Invite")
    }

    private fun onSkinsClicked(view: MenuView, v: View) {
        Navigation.findNavController(view).navigate(R.id.nav_skins)
        Analytics.logEvent("Show Skins")
    }

    private fun onCybersportClicked(view: MenuView, v: View) {
        Navigation.findNavController(view).navigate(R.id.nav_cybersport)
        Analytics.logEvent("Show Cybersport")
    }

    private fun onBlackmarketClicked(view: MenuView, v: View) {
        val payload = TwitchStreamManager.paySystem
        // Navigation requires a pay system that exists, has no secretCardMode and is discrete.
        // Otherwise an error dialog is shown.
        if (payload == null || payload.secretCardMode != null || !payload.isDiscrete) {
            showFragmentErrorDialog(R.string.main_base_error_label.text())
            return
        }
        val controller = Navigation.findNavController(view)
        val args = Bundle()
        args.putParcelable("PAY_SYSTEM", payload)
        controller.navigate(R.id.nav_blackmarket, args)
        Analytics.logEvent("Show Blackmarket")
    }

    private fun onLotteryClicked(view: MenuView, v: View) {
        Navigation.findNavController(view).navigate(R.id.nav_chest)
        Analytics.logEvent("Show Lottery")
    }

    /**
     * The nav controller is found from myView, the fragment's root view. The clicked view is not
     * used.
     */
    private fun onBonusCodeClicked(
        myView: View,
        view: View
    ) {
        Analytics.logEvent("Show Bonus Code")
        val controller = Navigation.findNavController(myView)
        controller.navigate(R.id.nav_enter_code)
    }

    /**
     * The button is enabled only when video is enabled and the last state in the list is
     * READY_TO_SHOW. An empty list gives null, which leaves the button disabled.
     */
    override fun handleStateChanges(changedStates: List<AdState>) {
        super.handleStateChanges(changedStates)
        doOnUi {
            VideoButton.isEnabled =
                ThemeSettings.isVideoEnabled() && changedStates.lastOrNull() == AdState.READY_TO_SHOW
        }
    }

    companion object {
        /**
         * The request code that onActivityResult matches for the login launched by
         * handleProfileError.
         */
        private const val REQUEST_LOGIN = 10
    }
}

/**
 * The minimum payout of the selected pay system, in its currency units: the balance bar's end.
 */
private fun UserProfile.minPaymentSum(): Number? =
    paySystems?.find { it.id == selectedPaySystemId }?.minPaymentSumInCurrency

/**
 * The balance, in hundredths of a unit.
 */
private fun UserProfile.balance(): Number? = user?.balance
