package app.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes
import extensions.toHtmlSpanned

/**
 * Collects settings for AlertDialogs. Every create() or show() call builds a new dialog from the
 * settings held at that moment.
 */
class DialogBuilder(private val context: Context, private val themeResId: Int?) {

    /**
     * A null themeResId falls back to the builder's default theme.
     */
    private val builder: AlertDialog.Builder =
        themeResId?.let { AlertDialog.Builder(context, it) } ?: AlertDialog.Builder(context)
    /**
     * These two are kept here and applied in create(), since AlertDialog.Builder has no setter for
     * them.
     */
    private var canceledOnTouchOutside = true
    private var onShowListener: ((AlertDialog) -> Unit)? = null

    fun getContext(): Context = context

    /**
     * Sets the title to display in the dialog.
     */
    fun setTitle(value: CharSequence) {
        builder.setTitle(value)
    }

    /**
     * Set the dialog to display the given title.
     *
     * @param resId The resource id of the text to display in the title of the dialog.
     */
    fun setTitleResId(@StringRes resId: Int) {
        builder.setTitle(resId)
    }

    /**
     * Sets a message to be displayed in the dialog body.
     */
    fun setMessage(value: CharSequence) {
        // toString() drops any spans in value. The plain text then goes through toHtmlSpanned,
        // which setMessageResId does not use.
        builder.setMessage(value.toString().toHtmlSpanned())
    }

    /**
     * Set the dialog message to display the given string.
     *
     * @param resId The resource id of the text to display in the message body of the dialog.
     */
    fun setMessageResId(@StringRes resId: Int) {
        builder.setMessage(resId)
    }

    /**
     * Set a listener to be invoked when the dialog is shown.
     *
     * @param onShow The function that will be called with the dialog when it is shown.
     */
    fun setOnShowListener(onShow: (AlertDialog) -> Unit) {
        this.onShowListener = onShow
    }

    /**
     * Set a listener to be invoked when the dialog is canceled.
     *
     *
     * This will only be invoked when the dialog is canceled, if the creator
     * needs to know when it is dismissed in general, use
     * [setOnDismissListener].
     *
     * @param handler the function to execute.
     */
    fun setOnCancelListener(handler: (DialogInterface) -> Unit) {
        // Only the last cancel handler set is kept.
        this.builder.setOnCancelListener { handler.invoke(it) }
    }

    /**
     * Set a listener to be invoked when the dialog is dismissed.
     *
     * @param handler the function to execute.
     */
    fun setOnDismissListener(handler: (DialogInterface) -> Unit) {
        this.builder.setOnDismissListener { handler.invoke(it) }
    }

    /**
     * Set a simple content view for the dialog frame.
     *
     * @param value The view to use as the contents of the dialog frame.
     */
    fun setView(value: View) {
        builder.setView(value)
    }

    /**
     * Determines whether the dialog should be canceled when touched outside the window's
     * bounds. Applied when the dialog is created.
     *
     * @param canceledOnTouchOutside Whether the dialog should be canceled when touched outside the window.
     */
    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) {
        this.canceledOnTouchOutside = canceledOnTouchOutside
    }

    /**
     * Sets whether the dialog is cancelable.
     *
     * @param cancelable Whether the dialog should be cancelable.
     */
    fun setCancelable(cancelable: Boolean) {
        builder.setCancelable(cancelable)
    }

    /**
     * Set a listener to be invoked when the positive button is clicked.
     *
     * @param buttonText The text to display in the positive button.
     * @param onClicked The function that will be called when the positive button is clicked.
     */
    fun setPositiveButton(buttonText: String, onClicked: (DialogInterface) -> Unit) {
        // The builder keeps one listener per button slot, so a later call for the same slot
        // replaces this one. The button index is dropped and the handler only gets the dialog.
        builder.setPositiveButton(buttonText) { dialog, _ ->
            onClicked.invoke(dialog)
        }
    }

    /**
     * Set a listener to be invoked when the positive button is clicked.
     *
     * @param resId The resource id of the text to display in the positive button.
     * @param onClicked The function that will be called when the positive button is clicked.
     */
    fun setPositiveButtonResId(@StringRes resId: Int, onClicked: (DialogInterface) -> Unit) {
        builder.setPositiveButton(resId) { dialog, _ ->
            onClicked.invoke(dialog)
        }
    }

    /**
     * Set a listener to be invoked when the negative button is clicked.
     *
     * @param resId The resource id of the text to display in the negative button.
     * @param onClicked The function that will be called when the negative button is clicked.
     */
    fun setNegativeButton(@StringRes resId: Int, onClicked: (DialogInterface) -> Unit) {
        builder.setNegativeButton(resId) { dialog, _ ->
            onClicked.invoke(dialog)
        }
    }

    /**
     * Set a listener to be invoked when the neutral button is clicked.
     *
     * @param resId The resource id of the text to display in the neutral button.
     * @param onClicked The function that will be called when the neutral button is clicked.
     */
    fun setNeutralButton(@StringRes resId: Int, onClicked: (DialogInterface) -> Unit) {
        builder.setNeutralButton(resId) { dialog, _ ->
            onClicked.invoke(dialog)
        }
    }

    /**
     * @param buttonTextResource The text to display in the neutral button.
     * @param onClicked The function that will be called when the neutral button is clicked.
     */
    fun setNeutralButtonText(buttonTextResource: String, onClicked: (DialogInterface) -> Unit) {
        builder.setNeutralButton(buttonTextResource) { dialog, _ ->
            onClicked.invoke(dialog)
        }
    }

    /**
     * Creates a dialog with the arguments supplied to this builder.
     */
    fun create(): AlertDialog {
        val dialog: AlertDialog = this.builder.create()
        // Applied to each dialog as it is built. Changing the setting afterwards does not affect
        // dialogs already created.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        onShowListener?.let { listener ->
            dialog.setOnShowListener {
                // Passes the typed AlertDialog captured above rather than the DialogInterface
                // argument, so callers can reach AlertDialog methods.
                listener.invoke(dialog)
            }
        }
        return dialog
    }

    fun setOkButton(onClicked: (DialogInterface) -> Unit) {
        setPositiveButtonResId(android.R.string.ok, onClicked)
    }

    /**
     * With negative false, Cancel goes in the neutral slot and replaces any button set with
     * setNeutralButton or setNeutralButtonText.
     */
    fun setCancelButton(negative: Boolean = true, onClicked: (DialogInterface) -> Unit) {
        if (negative)
            setNegativeButton(android.R.string.cancel, onClicked)
        else
            setNeutralButton(android.R.string.cancel, onClicked)
    }

    /**
     * Calling this twice creates and shows two separate dialogs.
     */
    fun show(): AlertDialog {
        val alertDialog = this.create()
        alertDialog.show()
        return alertDialog
    }
}
