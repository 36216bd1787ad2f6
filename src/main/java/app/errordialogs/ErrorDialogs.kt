/*
 * Builds and shows the app's alert dialogs for errors, success, lost connection and sign-in
 * failures, each made with createDialog and shown at once. API failures go through
 * showApiResultErrorDialog or showResponseErrorDialog: silent errors show nothing, non-fatal ones
 * get a plain error dialog worded by composeErrorMessage and exceptionMessage, and fatal ones get
 * a warning dialog that closes the task's activities. When both the parsed raw body and the typed
 * response carry an error, the raw body's error is the one described. Help buttons open network
 * settings only when hasLocalizationLoaded() is true, and otherwise show a toast.
 */
package app.errordialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import api.ApiResult
import com.imaylike.fd.R
import com.ixritec.common.network.models.base.BaseResponse
import com.ixritec.common.network.models.base.IxriTecException
import app.twitch.player.AppTexts
import app.events.hasLocalizationLoaded
import app.events.toBaseResponse
import extensions.toHtmlSpanned
import http.RawResponse
import navigation.openNetworkSettings
import app.ui.createDialog
import app.ui.makeToast
import ResourceText.isOnline
import ResourceText.resourceString

fun Activity.showActivityErrorDialog(text: String, showNeutralButton: Boolean = false) =
    showErrorDialog(this, text, showNeutralButton)

/**
 * requireContext throws if the fragment is not attached, so call this only while it is.
 */
fun Fragment.showFragmentErrorDialog(text: String, showNeutralButton: Boolean = false) =
    showErrorDialog(requireContext(), text, showNeutralButton)

fun showErrorDialog(context: Context, text: String, showNeutralButton: Boolean = false): AlertDialog =
    context.createDialog {
        setTitleResId(R.string.main_base_error_label)
        // The text is parsed as HTML, so markup in it is rendered rather than shown literally.
        setMessage(text.toHtmlSpanned())
        setOkButton {}
        // The help button is added only on request, so plain error dialogs have a single OK
        // button.
        if (showNeutralButton) {
            setNeutralButtonText(resourceString(R.string.main_menu_help_title)) {
                if (hasLocalizationLoaded()) {
                    context.openNetworkSettings(true)
                } else {
                    makeToast(R.string.main_base_no_internet_message)
                }
            }
        }
    }.show()

fun showSuccessDialog(context: Context, text: String): AlertDialog =
    context.createDialog {
        setTitleResId(R.string.main_base_success_label)
        setMessage(text.toHtmlSpanned())
        setOkButton {}
    }.show()

fun Activity.showApiResultErrorDialog(result: ApiResult<out BaseResponse>?) {
    // The raw body is parsed into a BaseResponse so its error flags can be checked next to the
    // typed response.
    val rawResponseContent = result?.rawResponse?.body?.let { it.toBaseResponse() }
    val response = result?.response

    // Errors flagged as silent show no dialog
    if (response?.getError()?.isSilent() == true ||
        rawResponseContent?.getError()?.isSilent() == true
    ) {
        return
    }

    // A dialog is fatal only if the typed response has a fatal error or the raw body's error is
    // fatal. With a null result both sides are null, so the plain dialog shows
    // composeErrorMessage(null, null), which is the no-internet text.
    if (!(response?.hasError() == true && response.getError()?.isFatal() == true) &&
        rawResponseContent?.getError()?.isFatal() != true
    ) {
        showErrorDialog(this, result.responseErrorMessage())
        return
    }

    createDialog {
        setTitleResId(R.string.main_base_warning_label)
        setMessage(AppTexts.genericErrorMessage())
        // The exit button and the dismiss listener both call finishAffinity, so however the fatal
        // dialog closes, this activity and those below it in the task with the same affinity are
        // finished.
        setPositiveButtonResId(R.string.main_base_exit) {
            ActivityCompat.finishAffinity(this@showApiResultErrorDialog)
        }
        setOnDismissListener {
            ActivityCompat.finishAffinity(this@showApiResultErrorDialog)
        }
        setNeutralButtonText(resourceString(R.string.main_menu_help_title)) {
            if (hasLocalizationLoaded()) {
                openNetworkSettings(true)
            } else {
                makeToast(R.string.main_base_no_internet_message)
            }
        }
    }.show()
}

/**
 * Uses the same silent, fatal and plain rules as showApiResultErrorDialog, but takes responses
 * that are already parsed.
 */
fun Activity.showResponseErrorDialog(response: BaseResponse?, rawResponseContent: BaseResponse?) {
    // Errors flagged as silent show no dialog
    if (response?.getError()?.isSilent() == true ||
        rawResponseContent?.getError()?.isSilent() == true
    ) {
        return
    }

    if (!(response?.hasError() == true && response.getError()?.isFatal() == true) &&
        rawResponseContent?.getError()?.isFatal() != true
    ) {
        showErrorDialog(this, composeErrorMessage(response, rawResponseContent))
        return
    }

    createDialog {
        setTitleResId(R.string.main_base_warning_label)
        setMessage(AppTexts.genericErrorMessage())
        setPositiveButtonResId(R.string.main_base_exit) {
            ActivityCompat.finishAffinity(this@showResponseErrorDialog)
        }
        setOnDismissListener {
            ActivityCompat.finishAffinity(this@showResponseErrorDialog)
        }
        setNeutralButtonText(resourceString(R.string.main_menu_help_title)) {
            if (hasLocalizationLoaded()) {
                openNetworkSettings(true)
            } else {
                makeToast(R.string.main_base_no_internet_message)
            }
        }
    }.show()
}

fun Fragment.showFragmentResponseErrorDialog(response: BaseResponse?, rawResponseContent: BaseResponse?) {
    // requireActivity throws if the fragment is detached, so the dialog is tied to the host
    // activity.
    requireActivity().showResponseErrorDialog(response, rawResponseContent)
}

private fun composeErrorMessage(response: BaseResponse?, rawResponseContent: BaseResponse?): String {
    // If neither side reports an error, the failure is worded as a missing connection.
    if (rawResponseContent?.hasError() != true &&
        response?.hasError() != true
    ) {
        return resourceString(R.string.main_base_no_internet_message)
    }

    // The raw body's error comes first, and the typed response's error is used only when that one
    // is null.
    val exception = rawResponseContent?.getError() ?: response?.getError()

    return exceptionMessage(exception)
}

private fun exceptionMessage(exception: IxriTecException?): String {
    exception!!
    // The checks run in order: a generic error wins over an error code, and an error code wins
    // over a server error. Anything else falls back to the no-internet text.
    return when {
        exception.isGenericError() -> AppTexts.genericErrorMessage()
        exception.hasErrorCode() -> {
            // The code is widened to Long for the lookup. If there is no text for that code, the
            // unknown-error text is used.
            val errorMessage = exception.getErrorCode()?.let {
                AppTexts.errorCodeMessage(it.toLong())
            }
            errorMessage ?: AppTexts.unknownErrorMessage()
        }

        exception.isServerError() -> {
            AppTexts.serverErrorMessage()
        }

        else -> resourceString(R.string.main_base_no_internet_message)
    }
}

private fun rawResponseErrorMessage(response: BaseResponse?, rawResponse: RawResponse?): String {
    // The body is parsed the same way as in showApiResultErrorDialog, so the text matches what
    // that dialog would show.
    val rawResponseContent = rawResponse?.body?.let { it.toBaseResponse() }
    return composeErrorMessage(response, rawResponseContent)
}

private fun ApiResult<out BaseResponse>?.responseErrorMessage(): String =
    rawResponseErrorMessage(this?.response, this?.rawResponse)

fun showNoInternetDialog(
    context: Context,
    tryAgain: () -> Unit,
    onDismissListener: (() -> Unit)? = null
): AlertDialog {
    return context.createDialog {
        // The dialog does not close on an outside tap, so the user has to pick retry or cancel.
        setCanceledOnTouchOutside(false)
        setMessageResId(R.string.main_base_no_internet_message)
        // This empty handler is replaced in the show listener, so the positive button never uses
        // the builder's default click path.
        setPositiveButtonResId(R.string.main_base_try_again) {}
        setCancelButton {}
        setOnDismissListener {
            onDismissListener?.invoke()
        }
        setOnShowListener { dialog ->
            // "Try again" closes the dialog without running the dismiss callback
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                // tryAgain runs before the dialog closes.
                tryAgain()
                dialog.setOnDismissListener {}
                dialog.dismiss()
                // The listener is put back so that a later dismissal of this dialog, such as by
                // the cancel button, still calls onDismissListener.
                dialog.setOnDismissListener {
                    onDismissListener?.invoke()
                }
            }
        }
    }.show()
}

fun showNoInternetDialogIfOffline(
    context: Context,
    tryAgain: () -> Unit,
    onDismissListener: (() -> Unit)?
): AlertDialog? {
    // Returns null when online, so callers can tell that no dialog was shown.
    if (!context.isOnline()) {
        return showNoInternetDialog(context, tryAgain, onDismissListener)
    }
    return null
}

fun Fragment.showFragmentNoInternetDialogIfOffline(
    tryAgain: () -> Unit,
    onDismissListener: (() -> Unit)? = null
) = showNoInternetDialogIfOffline(requireContext(), tryAgain, onDismissListener)

fun Fragment.showFragmentNoInternetDialog(
    tryAgain: () -> Unit,
    onDismissListener: (() -> Unit)? = null
) = showNoInternetDialog(requireContext(), tryAgain, onDismissListener)

fun showAuthErrorDialog(
    context: Context,
    onTryAgain: () -> Unit,
    onCancel: () -> Unit,
): AlertDialog {
    // Connectivity is read once, when the dialog is built. Both the message and whether the help
    // button appears depend on that reading.
    val isOnline = context.isOnline()
    val messageResId = if (!isOnline) {
        R.string.main_base_no_internet_message
    } else {
        R.string.auth_error_google_message
    }
    return context.createDialog {
        setTitle(resourceString(R.string.auth_error_title))
        setMessage(resourceString(messageResId))
        // Back and outside taps cancel the dialog, and the cancel listener turns that into
        // onCancel.
        setCancelable(true)
        setOnCancelListener {
            onCancel()
        }
        setPositiveButton(resourceString(R.string.main_base_try_again)) {
            onTryAgain()
        }
        // Offline, the message already tells the user there is no connection, so the help button
        // is left out.
        if (isOnline)
            setNeutralButtonText(resourceString(R.string.main_menu_help_title)) {
                if (hasLocalizationLoaded()) {
                    context.openNetworkSettings(true)
                } else {
                    makeToast(R.string.main_base_no_internet_message)
                }
            }
    }.show()
}

/**
 * The text the user would see for this result's error.
 */
fun ApiResult<out BaseResponse>?.errorMessage(): String = responseErrorMessage()

/**
 * The error dialog for a reply taken as it came (its body or its error body).
 */
fun showApiErrorDialog(activity: Activity, response: retrofit2.Response<out BaseResponse>) =
    activity.showResponseErrorDialog(response.body(), response.errorBody()?.string().toBaseResponse())

/**
 * A message with one OK button; onOk runs when it is tapped.
 */
fun Context.showMessage(text: String, onOk: () -> Unit): AlertDialog =
    createDialog {
        setMessage(text.toHtmlSpanned())
        // onOk runs inside the OK handler and receives no reference to the dialog.
        setOkButton { onOk() }
    }.show()
