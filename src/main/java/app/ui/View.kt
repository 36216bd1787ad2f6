/*
 * Extension helpers that switch views between visible, invisible and gone, tint views and images,
 * toggle clickability, and hide the soft keyboard. Helpers with a nullable receiver do nothing on
 * null, so the list helpers skip null entries.
 */
package app.ui

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import ResourceText.colorRes

fun TextView.setTextAndShow(text: String) {
    this.text = text
    show()
}

/**
 * Each non-null view is shown when visible is true. Otherwise useInvisible picks INVISIBLE, which
 * keeps layout space, over GONE.
 */
fun List<View?>.setVisibilityAll(visible: Boolean, useInvisible: Boolean = false) {
    for (view in this) {
        view?.setVisibilityState(visible, useInvisible = useInvisible)
    }
}

fun View.setBackgroundTint(color: Int) {
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
}

/**
 * The color goes through colorRes before filtering, unlike setBackgroundTint, which uses its value
 * directly.
 */
fun ImageView.setTint(color: Int, mode: PorterDuff.Mode = PorterDuff.Mode.MULTIPLY) =
    this.setColorFilter(
        color.colorRes(),
        mode
    )

fun View.isVisible() = visibility == View.VISIBLE

fun View?.setVisibilityState(visible: Boolean, useInvisible: Boolean = false) {
    if (visible)
        show()
    else if (useInvisible)
        makeInvisible()
    else
        hide()
}

fun View?.show() {
    this?.visibility = View.VISIBLE
}

fun View.disableClick() {
    this.isClickable = false
}

/**
 * Like setTextAndShow, this makes the view visible after setting its text.
 */
fun TextView.setTextRes(@StringRes textRes: Int) {
    this.setText(textRes)
    show()
}

fun View?.hide() {
    this?.visibility = View.GONE
}

fun List<View?>.hideAll() {
    for (view in this) {
        view?.hide()
    }
}

/**
 * This is the inverse of setVisibilityState. When gone is true, useInvisible picks INVISIBLE or
 * GONE; when it is false, the view is shown.
 */
fun View?.setGoneOrInvisible(gone: Boolean, useInvisible: Boolean = false) {
    if (gone && useInvisible)
        makeInvisible()
    else if (gone)
        hide()
    else
        show()
}

fun List<View?>.showAll() {
    for (view in this) {
        view?.show()
    }
}

fun View.isGone() = visibility == View.GONE

fun View.enableClick() {
    this.isClickable = true
}

fun View?.makeInvisible() {
    this?.visibility = View.INVISIBLE
}

/**
 * Hides the soft keyboard from the fragment's view.
 */
fun androidx.fragment.app.Fragment.hideKeyboard() {
    // Returns without acting when the fragment has no view. The flag 0 passes no extra hide
    // options.
    val view = view ?: return
    val manager = view.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
    manager.hideSoftInputFromWindow(view.windowToken, 0)
}
