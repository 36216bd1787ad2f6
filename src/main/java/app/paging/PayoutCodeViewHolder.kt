/*
 * Fills one row of a paged list of payouts from a WithdrawalDto, choosing a visual state from the
 * withdrawal state and the gift code status. bind is the only public entry point: it sets the
 * account line, then calls one of eight private show methods that each set the visibility of the
 * same ten views, then sets the texts and tags for that case. Click handlers elsewhere can read
 * the tags put on the help image, the buttons and the code text. formatDate turns
 * epoch-millisecond values into the time lines, with a fixed pattern for Russian and a shared
 * format otherwise.
 */
package app.paging

import ResourceText.ConnectivityUtils
import ResourceText.ResourceHelper
import android.graphics.PorterDuff
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.events.MainUserManager
import app.events.formatCount
import app.res.BoolConstants.REDEEM_URL
import app.ui.hide
import app.ui.makeInvisible
import app.ui.setGoneOrInvisible
import app.ui.show
import com.imaylike.fd.R
import com.ixritec.common.network.models.withdrawal.WithdrawalDto
import com.ixritec.common.network.models.withdrawal.WithdrawalGiftCodeStatus
import com.ixritec.common.network.models.withdrawal.WithdrawalNotReadyReason
import com.ixritec.common.network.models.withdrawal.WithdrawalState
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Looks up every child view once when the holder is created, so bind only changes texts, colors,
 * tags and visibility on rows that the list recycles.
 */
class PayoutCodeViewHolder(eventView: View) : RecyclerView.ViewHolder(eventView) {

    /**
     * Holds the gift code, the payment amount, the withdraw label or nothing, depending on the
     * state; bind also uses its tag for the code.
     */
    private val codeStringText: TextView = eventView.findViewById(R.id.code_string_tv)

    private val codeBlurImage: ImageView = eventView.findViewById(R.id.code_string_blur_iv)

    private val accountText: TextView = eventView.findViewById(R.id.code_account_tv)

    private val processedTimeText: TextView = eventView.findViewById(R.id.processed_time_tv)

    private val collectText: TextView = eventView.findViewById(R.id.collect_tv)

    private val actionsLayout: LinearLayout = eventView.findViewById(R.id.actions_ll)

    private val getCodeButton: Button = eventView.findViewById(R.id.get_code_btn)

    private val receiveCodeButton: Button = eventView.findViewById(R.id.receive_code_btn)

    private val confirmCodeButton: Button = eventView.findViewById(R.id.confirmCodeButton)

    private val redeemCodeButton: Button = eventView.findViewById(R.id.redeem_code_btn)

    private val shareCodeButton: ImageButton = eventView.findViewById(R.id.share_code_btn)

    private val copyCodeButton: ImageButton = eventView.findViewById(R.id.copy_code_btn)

    private val refreshImage: ImageView = eventView.findViewById(R.id.refresh_ibtn)

    private val withdrawHelpImage: ImageView = eventView.findViewById(R.id.withdraw_help_iv)

    /**
     * MULTIPLY with opaque black makes every colored pixel of the two icons black while keeping
     * their alpha, so both icons draw as black shapes.
     */
    init {
        copyCodeButton
                .setColorFilter(ResourceHelper.getColor(R.color.black),
                        PorterDuff.Mode.MULTIPLY)
        shareCodeButton
                .setColorFilter(ResourceHelper.getColor(R.color.black),
                        PorterDuff.Mode.MULTIPLY)
    }

    /**
     * Shows the error look with a close icon and the help image, and hides the processed time; the
     * reason argument is not read here.
     */
    private fun showNotReady(reason: WithdrawalNotReadyReason?) {
        codeStringText.text = ""
        codeBlurImage.show()
        val stateColor = ResourceHelper.getColor(R.color.payouts_expired_state_color)
        processedTimeText.hide()
        withdrawHelpImage.show()
        receiveCodeButton.hide()
        getCodeButton.makeInvisible()
        confirmCodeButton.hide()
        redeemCodeButton.hide()
        actionsLayout.makeInvisible()
        collectText.show()
        collectText.text =
                ResourceHelper.getString(R.string.main_base_error_label)
        collectText.setTextColor(stateColor)
        collectText.setCompoundDrawablesWithIntrinsicBounds(
                ResourceHelper.getDrawable(R.drawable.ic_close), null, null, null)
        refreshImage.hide()
    }

    /**
     * Shows the action row with the processed time, and keeps the space of the received label
     * without drawing it; the label's text, color and check icon are still set.
     */
    private fun showReceived() {
        codeStringText.text = ""
        codeStringText.setBackgroundResource(R.drawable.event_layout_background)
        codeBlurImage.hide()
        val stateColor = ResourceHelper.getColor(R.color.payouts_expired_state_color)
        processedTimeText.setTextColor(stateColor)
        processedTimeText.show()
        withdrawHelpImage.hide()
        getCodeButton.hide()
        receiveCodeButton.hide()
        confirmCodeButton.hide()
        actionsLayout.show()
        redeemCodeButton.hide()
        collectText.makeInvisible()
        val color = ResourceHelper.getColor(R.color.payouts_received_state_color)
        collectText.setTextColor(color)
        collectText.text =
                ResourceHelper.getString(R.string.payouts_code_received_label)
        val image = ResourceHelper.getDrawable(R.drawable.ic_check)
        collectText.setCompoundDrawablesWithIntrinsicBounds(
                image, null, null, null)
        refreshImage.hide()
    }

    /**
     * Used for processed withdrawals whose gift code is EMPTY; bind then puts the amount over the
     * withdraw label and writes the account and transfer date.
     */
    private fun showWithdraw() {
        codeStringText.setText(R.string.payouts_withdraw_label)
        codeStringText.setBackgroundResource(R.drawable.event_layout_background)
        codeBlurImage.hide()
        val stateColor = ResourceHelper.getColor(R.color.text_alter_color)
        processedTimeText.setTextColor(stateColor)
        processedTimeText.show()
        withdrawHelpImage.hide()
        getCodeButton.makeInvisible()
        receiveCodeButton.hide()
        confirmCodeButton.hide()
        actionsLayout.makeInvisible()
        redeemCodeButton.hide()
        collectText.show()
        val color = ResourceHelper.getColor(R.color.payouts_received_state_color)
        collectText.setTextColor(color)
        collectText.text =
                ResourceHelper.getString(R.string.payouts_code_received_label)
        val image = ResourceHelper.getDrawable(R.drawable.ic_check)
// Display the text field and the Image together
        collectText.setCompoundDrawablesWithIntrinsicBounds(
                image, null, null, null)
        refreshImage.hide()
    }

    /**
     * Covers every non-processed state that is neither failed nor a NOT_READY with a reason, such
     * as a NOT_READY with no reason.
     */
    private fun showPendingState(state: WithdrawalState, processedTimeValue: Long) {
        codeStringText.text = ""
        codeBlurImage.show()
        val stateColor = ResourceHelper.getColor(R.color.payouts_expired_state_color)
        processedTimeText.setTextColor(stateColor)
        // A zero time gives empty text; any other value is shown through formatDate.
        processedTimeText.text = if (processedTimeValue != 0L) formatDate(processedTimeValue) else ""
        processedTimeText.show()
        withdrawHelpImage.hide()
        // READY offers the receive button; for any other state, such as a NOT_READY with no
        // reason, the receive button keeps its space without showing and the refresh image
        // appears.
        if (state == WithdrawalState.READY) {
            receiveCodeButton.show()
            refreshImage.hide()
        } else {
            receiveCodeButton.makeInvisible()
            refreshImage.show()
        }
        getCodeButton.makeInvisible()
        confirmCodeButton.hide()
        redeemCodeButton.hide()
        actionsLayout.makeInvisible()
        collectText.makeInvisible()
    }

    /**
     * Takes epoch milliseconds; the language check ignores case, so "ru" and "RU" both pick the
     * fixed year.month.day pattern.
     */
    private fun formatDate(dateTime: Long?): String {
        val df = if (ConnectivityUtils.getLanguage().equals("ru", true))
            SimpleDateFormat("yyyy.MM.dd HH:mm")
        else
            MainUserManager.dateFormat
        // A null argument throws a NullPointerException here; every caller in bind passes either
        // the processed time or an expire time already checked for null.
        return df.format(Date(dateTime!!))
    }

    /**
     * A taken code shows the confirm button and the action row; the redeem button shows only when
     * a redeem URL is set.
     */
    private fun showTaken() {
        codeStringText.text = ""
        codeStringText.setBackgroundResource(R.drawable.event_layout_background)
        codeBlurImage.hide()
        processedTimeText.hide()
        withdrawHelpImage.hide()
        getCodeButton.hide()
        receiveCodeButton.hide()
        confirmCodeButton.show()
        actionsLayout.show()
        collectText.makeInvisible()
        redeemCodeButton.setGoneOrInvisible(REDEEM_URL == null)
// Set the text color and Text
        val stateColor = ResourceHelper.getColor(R.color.text_main_color)
        collectText.setTextColor(stateColor)
        collectText.text =
                ResourceHelper.getString(R.string.payouts_code_received_label)
        val image = ResourceHelper.getDrawable(R.drawable.ic_check)
        collectText.setCompoundDrawablesWithIntrinsicBounds(
                image, null, null, null)
        refreshImage.hide()
    }

    /**
     * Gives the failed states the same look as showNotReady; the processed time text gets the raw
     * number, or empty for zero, but the view is hidden.
     */
    private fun showFailed(processedTimeValue: Long) {
        codeStringText.text = ""
        codeBlurImage.show()
        val stateColor = ResourceHelper.getColor(R.color.payouts_expired_state_color)
        processedTimeText.setTextColor(stateColor)
        processedTimeText.text = if (processedTimeValue != 0L) processedTimeValue.toString() else ""
        processedTimeText.hide()
        withdrawHelpImage.show()
        receiveCodeButton.hide()
        getCodeButton.makeInvisible()
        confirmCodeButton.hide()
        redeemCodeButton.hide()
        actionsLayout.makeInvisible()
        collectText.show()
        collectText.text =
                ResourceHelper.getString(R.string.main_base_error_label)
        collectText.setTextColor(stateColor)
        collectText.setCompoundDrawablesWithIntrinsicBounds(
                ResourceHelper.getDrawable(R.drawable.ic_close), null, null, null)
        refreshImage.hide()
    }

    /**
     * The only state that shows the get code button; bind uses it for a missing gift code and for
     * a GIVEN code.
     */
    private fun showEmpty() {
        codeStringText.text = ""
        codeBlurImage.show()
        val stateColor = ResourceHelper.getColor(R.color.payouts_expired_state_color)
        processedTimeText.setTextColor(stateColor)
        processedTimeText.show()
        withdrawHelpImage.hide()
        getCodeButton.show()
        receiveCodeButton.hide()
        confirmCodeButton.hide()
        redeemCodeButton.hide()
        actionsLayout.makeInvisible()
        collectText.makeInvisible()
        refreshImage.hide()
    }

    /**
     * Shows the expired label in the expired color with a close icon; bind then writes the
     * valid-till or processed time.
     */
    private fun showExpired() {
        codeStringText.text = ""
        codeBlurImage.show()
        val stateColor = ResourceHelper.getColor(R.color.payouts_expired_state_color)
        processedTimeText.setTextColor(stateColor)
        processedTimeText.show()
        withdrawHelpImage.hide()
        getCodeButton.makeInvisible()
        receiveCodeButton.hide()
        confirmCodeButton.hide()
        actionsLayout.makeInvisible()
        redeemCodeButton.hide()
        collectText.show()
// Set the text color and Text
        val color = ResourceHelper.getColor(R.color.payouts_expired_state_color)
        collectText.setTextColor(color)
        collectText.text =
                ResourceHelper.getString(R.string.payouts_code_expired_label)
        val image = ResourceHelper.getDrawable(R.drawable.ic_close)
// Display the text field and the Image together
        collectText.setCompoundDrawablesWithIntrinsicBounds(
                image, null, null, null)
        refreshImage.hide()
    }

    /**
     * Each branch first calls a show method and only then sets texts, because some show methods
     * clear the code text that bind may later replace.
     */
    fun bind(data: WithdrawalDto) {
        // With no gift code the row returns early, so the account text, origin icon and tags keep
        // whatever they held before.
        if (data.giftCode == null) {
            showEmpty();
            return
        }
        // A null state is treated as PROCESSED, so it goes on to the gift code branches below.
        val state: WithdrawalState = data.state ?: WithdrawalState.PROCESSED

        // Only this origin gets the icon and 4 dp of padding; every other origin clears both,
        // since a recycled row may still carry them.
        if (data.origin == "SECRET_CARD") {
            val image = ResourceHelper.getDrawable(R.drawable.ic_blackmarket_payouts)
            accountText.setCompoundDrawablesWithIntrinsicBounds(
                    image, null, null, null
            )
            accountText.setCompoundDrawablePadding(ResourceHelper.dpToPx(4))
        } else {
            accountText.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null
            )
            accountText.setCompoundDrawablePadding(ResourceHelper.dpToPx(0))
        }

        // Not-yet-processed withdrawals show the pay system title and return before the gift code
        // branches, so the share and copy buttons are not updated on this path.
        if (state != WithdrawalState.PROCESSED) {
            accountText.text = data.paySystem!!.title
            withdrawHelpImage.tag = data.id.toString()
            // The failed group is checked first; NOT_READY is only treated as not ready when a
            // reason is present, otherwise it falls to the pending look.
            when {
                state == WithdrawalState.INVALID_ACCOUNT
                        || state == WithdrawalState.FAILED
                        || state == WithdrawalState.BANNED
                        || state == WithdrawalState.UNAVAILABLE ->
                    showFailed(data.processedTime)
                state == WithdrawalState.NOT_READY
                        && data.notReadyReason != null ->
                    showNotReady(data.notReadyReason)
                else ->
                    showPendingState(state, data.processedTime)
            }
            return;
        }

        // Each gift code branch repeats the non-null assertion, which holds because the null case
        // returned above.
        if (data.giftCode!!.state == WithdrawalGiftCodeStatus.EMPTY) {
            showWithdraw();

            if (data.paymentInCurrency != null) {
                codeStringText.text = data.paymentInCurrency?.let { formatCount(it) }
            }

            // A null or blank account gives an empty line; any other account is put into the
            // payouts_for_mask string.
            if (data.account != null && data.account?.isBlank() == false) {
                accountText.text = ResourceHelper.getString(R.string.payouts_for_mask, data.account?:"")
            } else {
                accountText.text = ""
            }

            val date = formatDate(data.processedTime)
            // The raw string is a newline, some spaces, a bar and the date; trimMargin strips the
            // spaces and bar, so the result is the label, a line break, then the date.
            processedTimeText.text =
                    ResourceHelper.getString(R.string.payouts_transfer_dated_label)
                            .plus(
                                    """
                |$date"""
                            ).trimMargin()
        } else if (data.giftCode!!.state == WithdrawalGiftCodeStatus.GIVEN) {
            // A GIVEN code reuses the empty look, so the get code button shows again, and the time
            // line is cleared.
            showEmpty();
            accountText.text = data.paySystem!!.title
            processedTimeText.text = ""

        } else if (data.giftCode!!.state == WithdrawalGiftCodeStatus.TAKEN) {
            showTaken();
            accountText.text = data.paySystem!!.title

        } else if (data.giftCode!!.state == WithdrawalGiftCodeStatus.EXPIRED) {
            showExpired();
            accountText.text = data.paySystem!!.title

            // With an expire time the line reads the valid-till label, a space and that date;
            // without one it falls back to the processed time alone.
            if (data.giftCode!!.expireTime != null) {
                processedTimeText.text = ResourceHelper.getString(R.string.payouts_valid_till_label) +
                        " " + formatDate(data.giftCode!!.expireTime)
            } else {
                processedTimeText.text = formatDate(data.processedTime)
            }
        } else {
            // Every gift code status not matched above gets the received look.
            showReceived();
            accountText.text = data.paySystem!!.title

            if (data.giftCode!!.expireTime != null) {
                processedTimeText.text = ResourceHelper.getString(R.string.payouts_valid_till_label) +
                        " " + formatDate(data.giftCode!!.expireTime)
            } else {
                processedTimeText.text = formatDate(data.processedTime)
            }
        }

        // The code tag is cleared first and only set again below when a code is shown; both
        // buttons carry the withdrawal id as text.
        codeStringText.tag = ""
        getCodeButton.tag = "" + data.id
        confirmCodeButton.tag = "" + data.id

        // Share and copy appear only when a code exists and the status is TAKEN or another status
        // not ruled out here, matching the branches that use showTaken or showReceived.
        if (data.giftCode!!.code != null
                && data.giftCode!!.state != WithdrawalGiftCodeStatus.EMPTY
                && data.giftCode!!.state != WithdrawalGiftCodeStatus.GIVEN
                && data.giftCode!!.state != WithdrawalGiftCodeStatus.EXPIRED
        ) {
            shareCodeButton.show()
            shareCodeButton.tag = data.giftCode!!.code
            copyCodeButton.show()
            copyCodeButton.tag = data.giftCode!!.code

            // Replaces the empty text that showTaken or showReceived left in the code view.
            codeStringText.text = data.giftCode!!.code
            codeStringText.tag = data.giftCode!!.code
        } else {
            // A recycled row may still show the buttons of another row's code.
            shareCodeButton.hide()
            copyCodeButton.hide()
        }
    }
}
