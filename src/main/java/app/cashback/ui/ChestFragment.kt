/*
 * Runs a chest lottery screen. It loads the chest settings and shows the cost, jackpot and win
 * rate. On a tap it checks the balance and the connection, waits for an ad state, then sends the
 * attempt request while a scale animation plays. The attempt response and the end of the animation
 * can arrive in either order, so resultShown and animationEnded let whichever comes second start
 * the prize title, and the end of that title calls showResult to fill in the text and re-arm the
 * switcher. chestSettings, chestPrize and chestAttempt are shared by these steps, and
 * retainInstance keeps them so a recreated view redraws the last result instead of reloading.
 */
package app.cashback.ui

import app.livestream.AdState
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.Spanned
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import animations.ChestInterpolator
import animations.SimpleAnimationListener
import api.ChestApi
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseOfferFragment
import com.ixritec.common.network.models.base.BaseResponse
import com.ixritec.common.network.models.chest.ChestAttemptResponse
import com.ixritec.common.network.models.chest.ChestPrizeDto
import com.ixritec.common.network.models.chest.ChestSettingsResponseDto
import com.ixritec.common.network.models.chest.getJackpotPaymentInHundreds
import app.events.formatAmount
import app.events.formatHundred
import app.events.toBaseResponse
import app.events.setMarkdown
import app.events.toMarkdownSpanned
import app.errordialogs.showApiResultErrorDialog
import app.errordialogs.showFragmentNoInternetDialogIfOffline
import app.errordialogs.showFragmentResponseErrorDialog
import http.RawResponse
import kotlinx.android.synthetic.main.fragment_chest.*
import app.prefs.AppPrefKey
import app.prefs.UserPrefKey
import api.ApiResult
import ResourceText.ConnectivityUtils
import ResourceText.ResourceHelper
import ResourceText.isSmallScreen
import ResourceText.animRes as asAnim
import ResourceText.colorRes as asColor
import ResourceText.stringRes as asString
import app.styles.DefaultStyles
import app.twitch.player.AppTexts
import app.twitch.player.formatChestTitle
import app.twitch.player.formatPrizeTitle
import app.twitch.player.getNotEnoughMoneyText
import app.twitch.player.toAmount
import app.ui.createDialogForFragment as alert
import app.ui.disableClick
import app.ui.enableClick
import app.ui.hide
import app.ui.makeInvisible
import app.ui.makeToast
import app.ui.show

class ChestFragment : BaseOfferFragment(R.layout.fragment_chest, R.string.main_menu_chest_title.asString()) {
    /**
     * Both listeners are built once so the switcher can be swapped between them: this one resets
     * to a closed chest after a result, while switcherClickListener starts a new attempt.
     */
    private val openChestClickListener = View.OnClickListener(::onOpenChestClicked)
    private val switcherClickListener = View.OnClickListener(::onSwitcherClicked)
    /**
     * Set when an attempt result has been drawn; startPrizeTitle clears both flags, so each
     * pairing of result and animation end fires at most once.
     */
    private var resultShown = false
    private var animationEnded = false

    // The prize title is shown only once both the open animation and the attempt result are done.
    private val scaleAnimationListener = object : SimpleAnimationListener() {
        override fun onAnimationEnd(animation: Animation) {
            animationEnded = true
            if (resultShown) {
                resultShown = false
                animationEnded = false
                startPrizeTitle()
            } else {
                // The animation finished before the response, so a spinner covers the wait until
                // onChestAttemptLoaded hides it.
                attemptProgressBar.show()
            }
        }
    }

    /**
     * Assigned in setupAnimations from onViewCreated; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var chestChangeAnimation: Animation
    private lateinit var chestScaleAnimation: ScaleAnimation
    private lateinit var chestErrorAnimation: ScaleAnimation
    private lateinit var prizeTitleAnimation: AnimationSet

    private var chestPrize: ChestPrizeDto? = null
    private var chestAttempt: ChestAttemptResponse? = null
    private var chestSettings: ChestSettingsResponseDto? = null

    /**
     * Stores the new settings, prize and balance, then draws the chest image and payment; names
     * missing from prizeIcons fall back to the some-money image.
     */
    private fun showAttemptResult(chestResult: ChestAttemptResponse) {
        chestSettings = chestResult.lotteryInfoData
        chestPrize = chestResult.prizeData
        UserPrefKey.balance.saveLong(chestResult.userBalance)
        balanceText.text = formatCoins(chestResult.userBalance)

        chestBox.setImageResource(prizeIcons[chestPrize!!.name]?.second ?: R.drawable.chest_some_money)
        if (chestPrize!!.payment == 0L) {
            title.hide()
            noPaymentIcon.show()
        } else {
            // Each space in the formatted amount becomes a line break, so the amount stacks over
            // more than one line inside the chest.
            title.text = "+${formatCoins(chestPrize!!.payment)}"
                .replace(' ', '\n')
            title.show()
            noPaymentIcon.hide()
        }
        resultShown = true
        // A free attempt is recorded when the next attempt costs nothing, that is, when expense is
        // zero or below.
        AppPrefKey.hasFreeLotteryAttempt.saveBoolean(chestSettings!!.expense <= 0L)
        AppPrefKey.millisToNextChest.saveLong(chestSettings!!.nextFreeLotteryAttempt)

        // Here the response is second, so it starts the title itself; otherwise
        // scaleAnimationListener does this when the animation ends.
        if (animationEnded) {
            resultShown = false
            animationEnded = false
            startPrizeTitle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, which is what lets onViewCreated find
        // the previous chestAttempt.
        retainInstance = true
        screenStyles.addAll(DefaultStyles.linkStyles)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, but the request is skipped while an attempt result is held.
        loadChestInfoIfNeeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar.show()
        setupClickListeners()
        setupAnimations()
        // The balance pref is forced non-null, so reaching this screen before a balance is saved
        // throws.
        balanceText.text = formatCoins(UserPrefKey.balance.long!!)

        // A held attempt means the view was recreated; it is redrawn from memory with no request
        // and no animation.
        chestAttempt?.let {
            chestLayout.show()
            progressBar.hide()
            prizeTitleHolder.show()
            showAttemptResult(it)
            // The redraw waits for no animation, so the next attempt's meet-up starts clear.
            resultShown = false
            showResult()
        }
    }

    private fun loadChestInfoIfNeeded() {
        if (chestAttempt != null) return

        launchRequest({ ChestApi.getChestSettings() }) { onChestSettingsLoaded(it) }
    }

    /**
     * A null or failed result hides the spinner and ends in an error dialog; on success the
     * settings are cached and canAttempt chooses the summary or the empty state.
     */
    private fun onChestSettingsLoaded(k: ApiResult<ChestSettingsResponseDto>?) {
        progressBar.hide()
        val data = unwrapResponse(k) ?: run {
            showFragmentResponseErrorDialog(null, null)
            return
        }

        chestSettings = data
        AppPrefKey.millisToNextChest.saveLong(data.nextFreeLotteryAttempt)
        if (data.canAttempt) {
            showChestSummary(data)
        } else {
            showEmptyState()
        }
    }

    private fun setupClickListeners() {
        helpButton.setOnClickListener(::showHelpToast)
        helpButton2.setOnClickListener(::onHelpClicked)
        open_new_chest_btn.setOnClickListener(openChestClickListener)
        chest_switcher.setOnClickListener(switcherClickListener)
    }

    private fun setupAnimations() {
        // All switcher fades last 300 ms; fillAfter on the reset and error animations keeps the
        // chest in its end pose.
        chest_switcher.inAnimation = android.R.anim.fade_in.asAnim(300L)
        fadeSwitcher.inAnimation = android.R.anim.fade_in.asAnim(300L)
        chest_switcher.outAnimation = android.R.anim.fade_out.asAnim(300L)
        fadeSwitcher.outAnimation = android.R.anim.fade_out.asAnim(300L)
        chestChangeAnimation = R.anim.chest_reset_anim.asAnim(300L).apply {
            interpolator = ChestInterpolator()
            fillAfter = true
        }
        // The casts require these resources to inflate to a ScaleAnimation or AnimationSet, or a
        // ClassCastException is thrown here.
        chestScaleAnimation = (R.anim.chest_open_animation.asAnim(300L) as ScaleAnimation).apply {
            interpolator = ChestInterpolator()
            setAnimationListener(scaleAnimationListener)
        }
        chestErrorAnimation = (R.anim.chest_title_error_animation.asAnim(300L) as ScaleAnimation).apply {
            fillAfter = true
        }
        prizeTitleAnimation = (R.anim.chest_title_update_anim.asAnim(300L) as AnimationSet).apply {
            setAnimationListener(object : SimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation) {
                    showResult()
                }
            })
        }
    }

    /**
     * Clicks are disabled first to block double taps, and every early exit enables them again.
     * Example: balance 50 and expense 100 give the not-enough-money toast. chestSettings must
     * already be loaded or this throws.
     */
    private fun onSwitcherClicked(view: View) {
        chest_switcher.disableClick()
        if (UserPrefKey.balance.long!! < chestSettings!!.expense) {
            makeToast(AppTexts.getNotEnoughMoneyText())
            chest_switcher.enableClick()
            return
        }

        // Without a connection the click is retried from the shown dialog.
        if (showFragmentNoInternetDialogIfOffline({ view.callOnClick() }) != null) {
            chest_switcher.enableClick()
            return
        }

        // The attempt itself starts from handleStateChanges once the ad state reports watched or
        // timed out.
        showAdOrWait()
    }

    /**
     * The request is sent before the animation, and the listener is attached again because a
     * failed attempt clears it.
     */
    private fun startOpenAnimation() {
        chest_switcher.disableClick()
        launchRequest({ ChestApi.attemptChest() }) { onChestAttemptLoaded(it) }
        chestScaleAnimation.setAnimationListener(scaleAnimationListener)
        chest_switcher.startAnimation(chestScaleAnimation)
    }

    /**
     * Flips the switcher to its next child (the opened chest) and fades in the prize title; the
     * end of that animation runs showResult.
     */
    private fun startPrizeTitle() {
        chest_switcher.showNext()
        prizeTitleHolder.startAnimation(prizeTitleAnimation)
        prizeTitleHolder.show()
    }

    /**
     * Shows the no-attempts text and disables both chest controls, so no further attempt can be
     * started from this view.
     */
    private fun showEmptyState() {
        chestLayout.show()
        noAttemptsText.show()
        switcher2.hide()
        open_new_chest_btn.disableClick()
        chest_switcher.disableClick()
    }

    /**
     * On failure the click handler is re-armed, and the listener is detached before cancel so the
     * cancelled open animation cannot set animationEnded or show the spinner; the error animation
     * then plays.
     */
    private fun onChestAttemptLoaded(k: ApiResult<ChestAttemptResponse>?) {
        attemptProgressBar.hide()
        val data = unwrapResponse(k)
        if (data != null) {
            chestAttempt = data
            showAttemptResult(data)
        } else {
            chest_switcher.enableClick()
            chest_switcher.setOnClickListener(switcherClickListener)
            chestScaleAnimation.setAnimationListener(null)
            chestScaleAnimation.cancel()
            chest_switcher.startAnimation(chestErrorAnimation)
        }
    }

    /**
     * Error codes are matched as exact strings from the parsed error body.
     */
    private fun isNotEnoughMoney(error: BaseResponse?): Boolean {
        return error != null && error.error?.code == "NOT_ENOUGH_MONEY"
    }

    private fun isLotteryTooFast(error: BaseResponse?): Boolean {
        return error != null && error.error?.code == "LOTTERY_TOO_FAST"
    }

    private fun showChestSummary(data: ChestSettingsResponseDto) {
        showChestStats(data)
        val title = AppTexts.formatChestTitle(data.getJackpotPaymentInHundreds())
            .run {
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                    replace("\n", "")
                else this
            }
        main_title_tv_text.setMarkdown(formatTitle(title))
        chestLayout.show()
    }

    /**
     * A null result returns null silently. A success with data returns that data. Otherwise the
     * error body is parsed and the two known codes show a toast, while any other error shows a
     * dialog; the result is null in every failure case.
     */
    private fun <T : BaseResponse> unwrapResponse(k: ApiResult<T>?): T? {
        if (k == null) return null
        if (k.isSuccess && k.data != null) return k.data
        val data = parseErrorBody(k.error)
        when {
            isNotEnoughMoney(data) -> makeToast(AppTexts.getNotEnoughMoneyText())
            isLotteryTooFast(data) -> makeToast(R.string.chest_too_fast_error_message.asString())
            else -> requireActivity().showApiResultErrorDialog(k)
        }
        return null
    }

    private fun parseErrorBody(t: RawResponse?): BaseResponse? {
        return t?.body.toBaseResponse()
    }

    private fun showResult() {
        // The multiplier comes from integer division, so a payment of 250 gives 2 and a payment of
        // 99 gives 0.
        if (chestPrize!!.name != null && chestPrize!!.name != "NO_PRIZE") {
            val prizeMultiplier = chestPrize!!.payment.toInt() / 100
            val title = AppTexts.formatPrizeTitle(chestPrize!!.name!!, prizeMultiplier)
            main_title_tv_text.text = formatTitle(title)
        } else {
            // A prize without a name is shown as no prize.
            main_title_tv_text.text = formatTitle((prizeIcons[chestPrize!!.name]?.first ?: R.string.chest_no_prize_message).asString())
        }

        // With attempts left, the next tap resets the chest through openChestClickListener instead
        // of starting an attempt.
        if (chestSettings!!.canAttempt) {
            switcher2.showNext()
            listOf(open_new_chest_btn, chest_switcher).forEach(View::enableClick)
            chest_switcher.setOnClickListener(openChestClickListener)
        } else {
            showEmptyState()
        }
    }

    /**
     * On small screens line breaks are removed so the title stays on one line.
     */
    private fun formatTitle(title: String): String {
        return if (ConnectivityUtils.isSmallScreen(this)) {
            title.replace("\n", "")
        } else
            title
    }

    /**
     * Clearing chestAttempt lets a later onStart reload settings. The chest is reset to closed,
     * and the main title is rebuilt from cached settings, with the bold markers opening before the
     * jackpot and closing after the hundred unit.
     */
    private fun onOpenChestClicked(view: View) {
        chestAttempt = null
        open_new_chest_btn.disableClick()
        chestBox.setImageResource(R.drawable.chest_closed)
        chest_switcher.startAnimation(chestChangeAnimation)
        chest_switcher.showNext()

        chestSettings?.let { data ->
            showChestStats(data)
            switcher2.showNext()
            val title = ResourceHelper.getString(
                R.string.chest_main_title,
                "**${data.getJackpotPaymentInHundreds()}",
                formatHundred() + "**"
            )
            main_title_tv_text.setMarkdown(formatTitle(title))
        }

        prizeTitleHolder.makeInvisible()
        chest_switcher.enableClick()
        chest_switcher.setOnClickListener(switcherClickListener)
    }

    /**
     * The positive button opens the offerwall, the cancel button only closes the dialog, and the
     * cancel text is turned gray once the dialog is shown.
     */
    private fun onHelpClicked(view: View) {
        alert {
            setMessageResId(R.string.chest_help_info_text)
            setCancelButton { }
            setPositiveButtonResId(R.string.main_base_complete_tasks_button) {
                this@ChestFragment.showOfferwallFragment()
            }
            setOnShowListener {
                it.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(android.R.color.darker_gray.asColor())
            }
        }.show()
    }

    private fun showHelpToast(view: View) {
        makeToast(R.string.chest_help_info_message)
    }

    /**
     * Converts coins with AppTexts.toAmount, formats the amount and wraps it in bold markdown
     * before turning it into a Spanned.
     */
    private fun formatCoins(coins: Long): Spanned {
        val coinText = formatAmount(AppTexts.toAmount(coins, 1))
        return "**$coinText**".toMarkdownSpanned()
    }

    private fun showChestStats(data: ChestSettingsResponseDto) {
        // Keeps two decimals by truncation. Example: a rate of 0.05 becomes 500, then 5.0, shown
        // as 5.0%.
        val percent = (data.jackpotWinRate * 10000).toInt() / 100.0f
        chestRate.text = "**$percent%**".toMarkdownSpanned()
        expenseText.text = formatCoins(data.expense)
        jackpotValue.text = formatCoins(data.jackpotPayment)
    }

    /**
     * Every AD_WATCHED or AD_WAITING_TIMEOUT in the list starts an attempt, and AD_SKIPPED only
     * unlocks the switcher so the user can tap again.
     */
    override fun handleStateChanges(changedStates: List<AdState>) {
        super.handleStateChanges(changedStates)

        for (state in changedStates) {
            if (state == AdState.AD_WATCHED || state == AdState.AD_WAITING_TIMEOUT) {
                startOpenAnimation()
            }

            if (state == AdState.AD_SKIPPED) {
                chest_switcher.enableClick()
            }
        }
    }

    companion object {
        // Prize name -> (message, chest image)
        private val prizeIcons = hashMapOf(
            "NO_PRIZE" to (R.string.chest_no_prize_message to R.drawable.chest_empty),
            "SMALL_PRIZE" to (R.string.chest_win_congratulations_message to R.drawable.chest_some_money),
            "MEDIUM_PRIZE" to (R.string.chest_win_congratulations_message to R.drawable.chest_some_money),
            "BIG_PRIZE" to (R.string.chest_win_congratulations_message to R.drawable.chest_some_money),
            "JACKPOT" to (R.string.chest_win_congratulations_message to R.drawable.chest_jack_pot),
        )
    }
}
