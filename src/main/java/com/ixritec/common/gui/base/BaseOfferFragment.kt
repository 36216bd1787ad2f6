/*
 * Binds a screen's lifecycle to an OfferManager and an AdStateController, and shows an ad at once,
 * from the controller's pending ad, or after a waiting dialog. onAttach creates the Handler,
 * onStart enables and attaches the manager and registers the ad listener, onStop undoes this, and
 * onDestroy drops posted callbacks and releases the manager. Ad state changes reach
 * handleStateChanges through unityAdsListener. The waitingForAd flag is shared by the 30 s timeout
 * runnable and the READY_TO_SHOW branch, and whichever sees it set first clears it.
 */
package com.ixritec.common.gui.base

import offers.OfferManager
import ads.AdProvider
import app.errordialogs.showFragmentNoInternetDialogIfOffline
import app.livestream.AdState
import app.offerwall.OfferwallsFragment
import ads.AdStateController
import ads.AdStateListener
import app.twitch.player.AppTexts
import app.ui.createDialogForFragment as alert
import com.imaylike.fd.R
import com.ixritec.common.network.models.withdrawal.WithdrawalNotReadyReason
import navigation.SettingsLauncher
import androidx.navigation.fragment.NavHostFragment
import analytics.Analytics
import logging.Logger
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.annotation.LayoutRes
import java.util.concurrent.TimeUnit

abstract class BaseOfferFragment(
    @LayoutRes private val layoutResId: Int,
    tag: String?
) : BaseFragment(layoutResId, tag), AdProvider.Listener {

    /**
     * Created on first use; the !! makes a null from create() throw right there.
     */
    protected val offerManager by lazy { OfferManager.create()!! }
    /**
     * First touched in onViewCreated, so the activity is present; the cast throws if the host is
     * not a BaseActivity.
     */
    private val controller by lazy {
        AdStateController(
            activity = activity as BaseActivity,
            offerManager = offerManager
        )
    }
    private val unityAdsListener = object : AdStateListener {
        override fun handleStateChanges(changedStates: List<AdState>) {
            // Forwards the controller's changes through doOnUi, so overrides of handleStateChanges
            // run on the UI path.
            doOnUi { this@BaseOfferFragment.handleStateChanges(changedStates) }
        }
    }
    /**
     * Null until onAttach, so postDelayed calls made before then are skipped and no dialog timer
     * runs.
     */
    protected var handler: Handler? = null
        private set

    /**
     * 30 s = 30000 ms before the waiting dialog gives up: it shows the ad if one is ready, and
     * otherwise tells the screen with AD_WAITING_TIMEOUT.
     */
    private val waitingAdDelayMillis = TimeUnit.SECONDS.toMillis(30)
    /**
     * How long the dialog shown for AD_SKIPPED stays up before it is dismissed.
     */
    private val skippedAdDelayMillis = TimeUnit.SECONDS.toMillis(5)

    // Set while the threshold dialog waits for an ad to become ready
    private var waitingForAd = false

    /**
     * Shows the dialog and, 30 s later, if still waiting, dismisses it and either shows a ready ad
     * or feeds AD_WAITING_TIMEOUT into handleStateChanges.
     */
    private fun showDialogForWaitingAd() {
        (requireActivity() as? BaseActivity)?.doOnUi {
            showAdThresholdDialog()
            handler?.postDelayed({
                if (waitingForAd) {
                    waitingForAd = false
                    dismissAdThresholdDialog()
                    if (canShowAd()) controller.showAd()
                    else handleStateChanges(listOf(AdState.AD_WAITING_TIMEOUT))
                }
            }, waitingAdDelayMillis)
        }
    }

    private fun showDialogForSkippedAd() {
        // The dialog is shown before the doOnUi hop, while the waiting version shows it inside it.
        showAdThresholdDialog()
        (requireActivity() as? BaseActivity)?.doOnUi {
            handler?.postDelayed({ dismissAdThresholdDialog() }, skippedAdDelayMillis)
        }
    }

    /**
     * Priority: a ready ad, then a pending ad, and only otherwise the waiting dialog with its
     * timeout.
     */
    protected fun showAdOrWait() {
        when {
            canShowAd() -> controller.showAd()
            hasPendingAd() -> controller.showPendingAd()
            else -> {
                waitingForAd = true
                showDialogForWaitingAd()
            }
        }
    }

    protected fun hasPendingAd(): Boolean {
        return controller.hasPending()
    }

    /**
     * Overrides that do not call super lose the skip dialog and the ready-retry below.
     */
    protected open fun handleStateChanges(changedStates: List<AdState>) {
        for (state in changedStates) {
            when (state) {
                AdState.AD_SKIPPED -> {
                    showDialogForSkippedAd()
                }
                AdState.READY_TO_SHOW -> {
                    if (waitingForAd) {
                        waitingForAd = false
                        dismissAdThresholdDialog()
                        // Re-enters the selection; if the controller still reports not ready, this
                        // shows the dialog again and starts a fresh 30 s timer.
                        showAdOrWait()
                    }
                }
                else -> {
                }
            }
        }
    }

    open fun dismissAdThresholdDialog() {
        doOnUi {
            (requireActivity() as? BaseActivity)?.dismissLoadingDialog()
        }
    }

    override fun onOfferwallAvailable(provider: AdProvider, isAvailable: Boolean) {
        Logger.log("provider(${provider.name}) has available offerwall")
    }

    protected fun canShowAd(): Boolean {
        return controller.isReady()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        handler = Handler()
    }

    /**
     * Releases the manager before super.onDestroy.
     */
    override fun onDestroy() {
        // The waiting dialog's timeout and the skip dialog's dismiss must not run once the screen is gone.
        handler?.removeCallbacksAndMessages(null)
        offerManager.release()
        super.onDestroy()
    }

    override fun onPause() {
        offerManager.pause(requireActivity())
        super.onPause()
    }

    /**
     * resume precedes refresh, the mirror of onPause, which pauses before super.
     */
    override fun onResume() {
        super.onResume()
        offerManager.resume(requireActivity())
        offerManager.refresh()
    }


    override fun onStart() {
        super.onStart()
        offerManager.apply {
            setEnabled(true)
            attach(this@BaseOfferFragment)
        }
        controller.apply {
            addListener(unityAdsListener)
            start()
        }
        offerManager.start(requireActivity())
    }

    /**
     * Unwinds onStart in reverse: the manager stops, the listener is removed, the controller
     * stops, then the manager is detached.
     */
    override fun onStop() {
        offerManager.stop(requireActivity())
        controller.apply {
            removeListener(unityAdsListener)
            stop()
        }
        offerManager.apply {
            detach(this@BaseOfferFragment)
        }
        super.onStop()
    }

    fun showOfferwallFragment() {
        Logger.log("start showing offerwall fragment")
        Analytics.logEvent("press_show_offerwalls")
        // Passes itself as the retry action; a non-null result means the offline dialog was shown,
        // so navigation is skipped.
        if (showFragmentNoInternetDialogIfOffline(::showOfferwallFragment) != null) {
            Logger.log("cant show offerwall fragment - has no internet")
            return
        }
        // A disabled manager gets an alert with a support button instead of the offerwall.
        if (offerManager.isDisabled()) {
            Logger.log("cant show offerwall fragment - offer manager is disabled")
            alert {
                setTitleResId(R.string.main_event_attention_title)
                setMessage(AppTexts.reasonMessage(WithdrawalNotReadyReason.FRAUD_ALERT))
                setNegativeButton(R.string.support_send_message) {
                    context?.let { SettingsLauncher.openSupport(it) }
                }
            }.show()
            return
        }
        try {
            NavHostFragment.findNavController(this).navigate(
                R.id.nav_offers
            )
        } catch (e: Exception) {
            // If the navigation call throws, the offerwall is pushed by a manual transaction on
            // the back stack.
            parentFragmentManager.beginTransaction()
                .replace(R.id.container, OfferwallsFragment.newInstance())
                .addToBackStack("OFFERWALLS").commit()
        }
        Analytics.logEvent("Show Offerwalls")
    }

    override fun onContentReady(provider: AdProvider) {
        Logger.log("provider(${provider.name}) send onContentReady")
    }

    override fun onInitDone(provider: AdProvider, isSuccess: Boolean) {
        Logger.log("initialization one of provider(${provider.name}) done with success=$isSuccess")
        // requireActivity would throw once the fragment is detached, so preparation runs only for
        // successful init on an added fragment; failures are logged, not rethrown.
        if (isSuccess && isAdded) {
            try {
                Logger.log("provider(${provider.name}) starts preparing")
                provider.prepare(requireActivity())
                provider.start(requireActivity())
            } catch (e: Exception) {
                Logger.e(e, "provider(${provider.name}) failed to prepare")
            }
        }
    }

    override fun onOfferStatusChanged(provider: AdProvider, isEnabled: Boolean) {}

    open fun showAdThresholdDialog() {
        doOnUi {
            (requireActivity() as? BaseActivity)?.showLoadingDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The check keeps a recreated view from adding the same controller twice.
        if (controller !in screenStyles) screenStyles.add(controller)
    }
}
