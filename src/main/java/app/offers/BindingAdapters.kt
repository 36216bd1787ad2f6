/*
 * Copies the current value of a LiveData onto a view's visibility, text, colours, logo, background
 * or progress. Each function reads `data.value` once per call and does not observe it, so the view
 * changes only when the function runs again. A null LiveData or null value leaves the view
 * untouched in most functions, while the Boolean visibility and text-or-empty helpers fall back to
 * a default state.
 */
package app.offers

import android.transition.Fade
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import app.theme.AppTheme
import app.theme.BackgroundType
import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * Null data or a null value leaves visibility as it is, unlike the LinearLayout helpers below,
 * which treat null as false.
 */
fun bindVisibility(view: TextView, data: LiveData<Boolean>?) {
    data?.value?.let { view.visibility = if (it) View.VISIBLE else View.GONE }
}

/**
 * Null counts as false, so the layout shows unless the value is exactly true.
 */
fun bindHiddenWhenTrue(view: LinearLayout, data: LiveData<Boolean>?) {
    view.visibility = if (data?.value == true) View.GONE else View.VISIBLE
}

fun bindVisibleWhenTrue(linearLayout: LinearLayout, data: LiveData<Boolean>?) {
    linearLayout.visibility = if (data?.value == true) View.VISIBLE else View.GONE
}

fun bindImage(view: ImageView, data: LiveData<AppTheme>?) {
    data?.value?.let { appTheme ->
        Glide.with(view.context)
            .load(ContextCompat.getDrawable(view.context, appTheme.logo))
            .into(view)
    }
}

/**
 * The value is shown as a percentage, e.g. 42 gives "Loading...42%".
 */
fun bindLoadingText(view: TextView, data: LiveData<Int>?) {
    data?.value?.let { view.text = "Loading...$it%" }
}

/**
 * A GRADIENT type needs a non-null gradient resource and any other type needs a non-null colour,
 * or the `!!` throws.
 */
fun bindBackground(view: ConstraintLayout, data: LiveData<AppTheme>?) {
    data?.value?.let { t ->
        when (t.background.type) {
            BackgroundType.GRADIENT -> view.background = ContextCompat.getDrawable(view.context, t.background.gradient!!)
            else -> view.setBackgroundColor(ContextCompat.getColor(view.context, t.background.color!!))
        }
    }
}

fun bindTextColor(view: TextView, data: LiveData<AppTheme>?) {
    data?.value?.let { view.setTextColor(ContextCompat.getColor(view.context, it.textStyle.color)) }
}

/**
 * Only ever makes the view visible; a null value does not hide it or clear its text.
 */
fun bindTextIfPresent(view: TextView, data: LiveData<String>?) {
    data?.value?.let {
        view.visibility = View.VISIBLE
        view.text = it
    }
}

fun bindProgressVisibility(progressBar: ProgressBar, data: LiveData<Boolean>?) {
    progressBar.visibility = if (data?.value == true) View.VISIBLE else View.GONE
}

/**
 * Showing is instant, while hiding fades the layout out over 300 ms. The layout's parent must be a
 * ViewGroup for the cast to succeed.
 */
fun bindLayoutVisibility(layout: ConstraintLayout, data: LiveData<Boolean>?) {
    if (data?.value == true) {
        layout.visibility = View.VISIBLE
    } else {
        val fadeOut = Fade().apply {
            duration = 300L
            addTarget(layout)
        }
        // The transition must begin before the visibility change so the change is animated.
        TransitionManager.beginDelayedTransition(layout.parent as ViewGroup, fadeOut)
        layout.visibility = View.GONE
    }
}

fun bindProgress(view: LinearProgressIndicator, data: LiveData<Int>?) {
    data?.value?.let { view.progress = it }
}

/**
 * Null clears the text instead of keeping the old value.
 */
fun bindTextOrEmpty(view: TextView, data: LiveData<String>?) {
    view.text = data?.value ?: ""
}

fun bindIndicatorColor(view: LinearProgressIndicator, data: LiveData<AppTheme>?) {
    data?.value?.let { view.setIndicatorColor(ContextCompat.getColor(view.context, it.progressColor)) }
}
