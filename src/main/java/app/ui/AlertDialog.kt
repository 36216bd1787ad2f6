/*
 * Extensions that create a configured but unshown DialogBuilder from a Context or Fragment, and
 * make a view's click dismiss a dialog.
 */
package app.ui

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.Fragment

fun Context.createDialog(
    themeResId: Int? = null,
    init: DialogBuilder.() -> Unit,
): DialogBuilder = DialogBuilder(this, themeResId).apply(init)

/**
 * Fails with a null-pointer exception when the fragment has no activity attached.
 */
fun Fragment.createDialogForFragment(
    themeResId: Int? = null,
    init: DialogBuilder.() -> Unit,
) = activity!!.createDialog(themeResId, init)

private fun dismissDialogOnClick(dialog: DialogInterface, view: View) = dialog.dismiss()

fun View.setDismissOnClick(dialog: DialogInterface) = setOnClickListener { dismissDialogOnClick(dialog, it) }
