/*
 * Shows withdrawal records as cards in a RecyclerView, wiring each card's buttons once per view
 * holder and finding the item behind a tap through view tags read at click time. Taps either call
 * the constructor callbacks or open dialogs built with createDialog. bindItem fills in a missing
 * gift code before handing the item to the holder. updateItems swaps the list, using a DiffUtil
 * diff when the old and new lists share an id and a full refresh otherwise. Help taps map a
 * withdrawal's state or not-ready reason to a support dialog, an account dialog or a plain error
 * dialog.
 */
package app.payout.giftcode

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import app.errordialogs.showErrorDialog
import app.paging.PayoutCodeViewHolder
import app.styles.DefaultStyles
import app.ui.createDialog
import com.imaylike.fd.R
import com.ixritec.common.gui.base.StatefulItemAdapter
import com.ixritec.common.network.models.withdrawal.WithdrawalDto
import com.ixritec.common.network.models.withdrawal.WithdrawalGiftCodeDto
import com.ixritec.common.network.models.withdrawal.WithdrawalGiftCodeStatus
import com.ixritec.common.network.models.withdrawal.WithdrawalNotReadyReason
import com.ixritec.common.network.models.withdrawal.WithdrawalState
import app.twitch.player.AppTexts
import app.twitch.player.gameUidMessage
import app.twitch.player.receiveMessage
import navigation.SettingsLauncher
import navigation.share
import analytics.Analytics
import ResourceText.ConnectivityUtils
import ResourceText.ResourceHelper

/**
 * refreshOnClick is handed a completion lambda that it must call when the refresh ends; until then
 * the refresh icon keeps spinning and ignores further taps.
 */
class GiftCodeAdapter(private val activity: Activity,
                      private val redeemOnClick: (String) -> Unit,
                      private val receiveOnClick: () -> Unit,
                      private val getOnClick: (Long) -> Unit,
                      private val refreshOnClick: (() -> Unit) -> Unit,
                      private val confirmOnClick: (Long) -> Unit,
                      private val goToAccountClick: () -> Unit) :
        StatefulItemAdapter<WithdrawalDto, PayoutCodeViewHolder>() {


    /**
     * Every row uses one view type, so any holder can be reused for any position.
     */
    override fun getItemType(position: Int) = 0

    /**
     * Listeners are attached here rather than in bindItem, so none of them captures an item; they
     * read the tag the view carries at click time, which follows whatever item the holder last
     * bound.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): PayoutCodeViewHolder {
        val context = parent.context
        val view: View = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.event_card, parent, false)

        for (style in DefaultStyles.titleStyles) {
            style.onViewCreated(activity, view, null)
        }

        val viewHolder = PayoutCodeViewHolder(view)

        val codeStringView = view.findViewById<View>(R.id.code_string_tv)
        val getBtn = view.findViewById<Button>(R.id.get_code_btn)
        val receiveBtn = view.findViewById<Button>(R.id.receive_code_btn)
        val confirmBtn = view.findViewById<Button>(R.id.confirmCodeButton)
        val redeemBtn = view.findViewById<Button>(R.id.redeem_code_btn)
        val shareBtn = view.findViewById<ImageButton>(R.id.share_code_btn)
        val copyBtn = view.findViewById<ImageButton>(R.id.copy_code_btn)
        val refreshView = view.findViewById<ImageView>(R.id.refresh_ibtn)
        val helpView = view.findViewById<ImageView>(R.id.withdraw_help_iv)
        // clicked is captured separately for each holder and blocks repeat refresh taps until the
        // completion lambda resets it.
        var clicked = false

        refreshView.setOnClickListener { _ ->
            if (!clicked) {
                // The pivot is half the icon's width and height, read at click time after layout,
                // so the icon turns about its centre.
                val superAnimation = RotateAnimation(0f, 360f,
                        refreshView.width / 2f,
                        refreshView.height / 2f)
                superAnimation.apply {
                    // 10001 runs of 400 ms last about 4000 seconds, so the spin effectively lasts
                    // until clearAnimation is called.
                    repeatCount = 10000
                    duration = 400
                }

                refreshView.setBackgroundColor(ResourceHelper.getColor(R.color.transparent))
                refreshView.startAnimation(superAnimation)

                // The flag is set before refreshOnClick runs, so a completion that fires
                // synchronously still leaves it cleared.
                clicked = true
                refreshOnClick {
                    clicked = false
                    refreshView.clearAnimation()
                    refreshView.setBackgroundResource(R.drawable.overlay_button)
                }

            }

        }

        helpView.setOnClickListener { v ->
            val viewItemId = (v.tag as String).toLong()
            // If the list was replaced and no longer holds that id, the tap does nothing.
            val item = items.firstOrNull { it.id == viewItemId } ?: return@setOnClickListener

            if (item.state == WithdrawalState.NOT_READY) {
                // NOT_READY items must carry a reason, or the !! throws.
                val reason = item.notReadyReason!!
                val message = AppTexts.reasonMessage(reason)
                when (reason) {
                    WithdrawalNotReadyReason.GAME_UID_NOT_DEFINED -> {
                        showNotReadyAlert(context, AppTexts.gameUidMessage())
                    }
                    WithdrawalNotReadyReason.IP_BANNED,
                    WithdrawalNotReadyReason.ACCOUNT_BANNED,
                    WithdrawalNotReadyReason.FRAUD_ALERT -> {
                        showSupportAlert(context, AppTexts.reasonMessage(reason))
                    }
                    else -> {
                        showErrorDialog(context, message)
                    }
                }
            } else {
                // stateMessage gives text only for BANNED, INVALID_ACCOUNT, FAILED and
                // UNAVAILABLE; for any other state the tap shows nothing, and UNAVAILABLE falls
                // through to the plain error dialog.
                item.state?.let { state ->
                    stateMessage(state)?.let {
                        when (item.state) {
                            WithdrawalState.INVALID_ACCOUNT -> {
                                // Here the stateMessage text is ignored in favour of a message
                                // built from the item's account.
                                showNotReadyAlert(context,
                                        AppTexts.invalidAccountMessage(item.account))
                            }

                            WithdrawalState.BANNED,
                            WithdrawalState.FAILED -> {
                                showSupportAlert(context, it)
                            }
                            else -> {
                                showErrorDialog(context, it)
                            }
                        }
                    }
                }
            }
        }

        // Redeem sends the code held in the share button's tag, not a tag of its own.
        redeemBtn.setOnClickListener { _ ->
            redeemOnClick(shareBtn.tag as String)
        }

        shareBtn.setOnClickListener {
            val viewItemCode = it.tag as String
            SettingsLauncher.share(context, viewItemCode)
        }

        copyBtn.setOnClickListener {
            val viewItemCode = it.tag as String
            copyToClipboard(context, viewItemCode)
        }

        receiveBtn.setOnClickListener { _ ->
            val readyItem = items.firstOrNull {
                it.state == WithdrawalState.READY
            } ?: return@setOnClickListener
            // When no receive message can be built, no dialog opens.
            val message = AppTexts.receiveMessage(readyItem) ?: return@setOnClickListener


            context.createDialog {
                setTitleResId(R.string.payouts_confirm_payout_title)
                setMessage(message)
                setOkButton {
                    receiveOnClick()
                }
                // The negative button leads to the account screen instead of simply closing the
                // dialog.
                setNegativeButton(R.string.main_go_to_account_screen) {
                    goToAccountClick()
                    Analytics.logEvent("Show Events Account")
                }
            }.show()
        }

        // Unlike confirm, get calls its callback at once, without asking first.
        getBtn.setOnClickListener { buttonView ->
            val viewItemId = (buttonView.tag as String).toLong()
            getOnClick(viewItemId)
        }

        confirmBtn.setOnClickListener { buttonView ->
            context.createDialog {
                setTitleResId(R.string.payouts_code_activation_confirm_title)
                setMessageResId(R.string.payouts_code_activation_confirm_message)
                setOkButton {
                    // The tag is read when OK is pressed, not when the button was tapped, so a
                    // rebind in between changes which id is confirmed.
                    val viewItemId = (buttonView.tag as String).toLong()
                    confirmOnClick(viewItemId)
                }
                setCancelButton { }
            }.show()

        }

        // The nullable cast allows a missing tag; the listener returns copyToClipboard's result,
        // so the long press is consumed only when a code was copied.
        codeStringView.setOnLongClickListener {
            val viewItemCode = it.tag as String?
            copyToClipboard(context, viewItemCode)
        }

        return viewHolder
    }

    override fun bindItem(holder: PayoutCodeViewHolder, position: Int) {
        // A null giftCode is replaced on the stored item itself, so the holder never sees a null
        // code.
        val item = getItem(position)?.apply {
            if (giftCode == null) {
                giftCode = WithdrawalGiftCodeDto(WithdrawalGiftCodeStatus.EMPTY)
            }
        }
        if (item != null) {
            holder.bind(item)
        }
    }

    fun updateItems(newItems: List<WithdrawalDto>) {
        // Null ids become -1 so the diff can compare them; several items without ids then all
        // count as the same item.
        newItems.forEach { newItem ->
            newItem.id = newItem.id ?: -1
        }

        // For example, old ids [1, 2] and new [3] share nothing and get notifyDataSetChanged,
        // while new [2, 3] shares id 2 and is diffed.
        if (newItems.any { newItem ->
                    items.any { it.id == newItem.id }
                }) {
            // The diff is calculated before the items are replaced, so it still sees the old items.
            val diffResult = DiffUtil.calculateDiff(WithdrawalDiffCallback(items, newItems))
            // The cast needs newItems to really be an ArrayList; any other List implementation
            // throws ClassCastException.
            items = newItems as ArrayList<WithdrawalDto>
            diffResult.dispatchUpdatesTo(this)
        } else {
            items = newItems as ArrayList<WithdrawalDto>
            notifyDataSetChanged()
        }
    }

    private class WithdrawalDiffCallback(private val oldList: List<WithdrawalDto>,
                                         private val newList: List<WithdrawalDto>) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        // The same withdrawal is the same id; its row is redrawn when anything else in it changed.
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition].id == newList[newItemPosition].id

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition] == newList[newItemPosition]

    }

    /**
     * Returns false for a null or empty code without copying, and true after copying with a
     * confirmation text.
     */
    private fun copyToClipboard(context: Context, viewItemCode: String?): Boolean {
        if (viewItemCode.isNullOrEmpty()) {
            return false
        }
        ConnectivityUtils.copyText(context, viewItemCode, false, R.string.main_base_code_copied_message)
        return true
    }

    /**
     * BANNED reuses the ACCOUNT_BANNED reason text and UNAVAILABLE the INVALID_PAYSYSTEM reason
     * text; every other state yields null.
     */
    private fun stateMessage(state: WithdrawalState) = when (state) {
        WithdrawalState.BANNED -> {
            AppTexts.reasonMessage(WithdrawalNotReadyReason.ACCOUNT_BANNED)
        }
        WithdrawalState.INVALID_ACCOUNT -> {
            ResourceHelper.getString(R.string.payouts_invalid_account_error_message)
        }
        WithdrawalState.FAILED -> {
            ResourceHelper.getString(R.string.payouts_failed_error_message)
        }
        WithdrawalState.UNAVAILABLE -> {
            AppTexts.reasonMessage(WithdrawalNotReadyReason.INVALID_PAYSYSTEM)
        }
        else -> {
            null
        }
    }

    /**
     * Offers only a button that opens support; a null message leaves the dialog with just its
     * title.
     */
    private fun showSupportAlert(context: Context, message: String?) {
        context.createDialog {
            setTitleResId(R.string.main_event_attention_title)
            if (message != null)
                setMessage(message)
            setNegativeButton(R.string.support_send_message) {
                SettingsLauncher.openSupport(context)
            }
        }.show()
    }

    /**
     * Same layout as the support alert, but its button goes to the account screen through
     * goToAccountClick.
     */
    private fun showNotReadyAlert(context: Context, message: String?) {
        context.createDialog {
            setTitleResId(R.string.main_event_attention_title)
            if (message != null)
                setMessage(message)

            setNegativeButton(R.string.main_go_to_account_screen) {
                goToAccountClick()
            }
        }.show()
    }
}
