package app.cashback.ui

import android.inputmethodservice.KeyboardView
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import app.errordialogs.showFragmentErrorDialog
import app.errordialogs.showMessage
import app.events.toBaseResponse
import api.RewardsApi
import app.styles.DefaultStyles
import app.ui.hide
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseFragment
import com.ixritec.common.network.models.others.BonusCodeUseResponse
import kotlinx.android.synthetic.main.refcode_enter_dialog.*
import api.ApiResult
import app.twitch.player.AppTexts
import ResourceText.stringRes as asString

/**
 * Code entry screen. Of the keyboard callbacks, only the view-level onKey(View, Int, KeyEvent)
 * does anything; the others are no-ops.
 */
class EnterCodeFragment : BaseFragment(
    R.layout.refcode_enter_dialog,
    R.string.app_name.asString()
), View.OnKeyListener, KeyboardView.OnKeyboardActionListener {

    override fun onKey(primaryCode: Int, keyCodes: IntArray) = Unit

    private fun onCodeFocusChanged(v: View, hasFocus: Boolean) {
        codeEdit.gravity = Gravity.CENTER
    }

    private fun onSubmitClicked(v: View) {
        val code = codeEdit.text.toString()
        // A blank or whitespace-only code shows the invalid-code dialog and sends no request.
        if (code.isBlank()) {
            showFragmentErrorDialog(R.string.enter_code_code_invalid_message.asString())
            return
        } else
            doAsync {
                val bonusCode = codeEdit.editableText.toString()
                val response = RewardsApi.fetchBonusCode(bonusCode)
                // handleResult shows dialogs and touches the fragment manager, so it must run on
                // the main thread.
                doOnUi { handleResult(response) }
            }
    }

    private fun onCloseClicked(v: View) {
        activity?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenStyles.addAll(DefaultStyles.inviteStyles)
    }

    override fun onPress(primaryCode: Int) = Unit

    override fun onRelease(primaryCode: Int) = Unit

    override fun onText(text: CharSequence?) = Unit

    override fun initUI(view: View, savedInstanceState: Bundle?) {
        codeEdit.setOnFocusChangeListener(::onCodeFocusChanged)
        buttonSubmit.setOnClickListener(::onSubmitClicked)
        buttonClose.setOnClickListener(::onCloseClicked)
        errorDescription.hide()
        infoDescription.text = AppTexts.defaultMessage()
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key's press acts; its release is consumed with nothing done.
        if (event?.action != KeyEvent.ACTION_DOWN) return true
        val enteredText = codeEdit.editableText.toString()
        // Delete drops the last character, e.g. "AB1" becomes "AB". Blank text is left as is.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (!enteredText.isBlank()) {
                val newText = enteredText.substring(0, enteredText.length - 1)
                codeEdit.setText(newText)
            }
        } else {
            // Any other key's character is appended to the code
            val newChar = event.unicodeChar.toChar()
            codeEdit.setText(enteredText + newChar)
        }
        // Every key is reported as handled, including delete on blank text.
        return true
    }

    override fun swipeDown() = Unit

    override fun swipeLeft() = Unit

    override fun swipeRight() = Unit

    override fun swipeUp() = Unit

    companion object

    /**
     * A null result, or one whose call failed with an exception, means no response was received.
     * The server error flags are checked first. The no-internet message only applies when no flag
     * matched, and the repeated-referrer message covers every other failure.
     */
    private fun handleResult(result: ApiResult<BonusCodeUseResponse>?) {
        if (result == null || !result.isSuccess)
            run {
                val error = result?.error?.body?.toBaseResponse()?.error
                showFragmentErrorDialog(
                    when {
                        error?.isAlreadyUsed == true -> R.string.enter_code_already_used_code_error_message
                        error?.isInvalid == true -> R.string.enter_code_code_invalid_message
                        error?.isNewUsersOnly == true -> R.string.enter_code_new_users_only_error_message
                        result == null || result.exception != null -> R.string.main_base_no_internet_message
                        else -> R.string.enter_code_repeated_referrer_failure
                    }.asString()
                )
            }
        else {
            val data = result.data
            val successMessage =
                if (data?.type == "REF_CODE")
                    R.string.enter_code_invite_code_accepted_message
                else
                    R.string.enter_code_promo_code_accepted_message
            val context = requireContext()
            context.showMessage(successMessage.asString()) {
                // Because the dialog is not cancelable, leaving goes through this callback, which
                // pops this fragment off the back stack, or closes its screen when it is the only one.
                popBackOrFinish()
            }.setCancelable(false)
        }
    }
}
