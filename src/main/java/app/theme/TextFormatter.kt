package app.theme

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Text and spacing helpers of the offers screens.
 */
object TextFormatter {

    /** Puts the text, read as HTML (e.g. "No results for <b>x</b>"), into the view; null empties it. */
    fun bindText(text: String?, view: TextView) {
        view.text = HtmlCompat.fromHtml(text ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /** A dimen resource in sp, the unit TextView.setTextSize(Float) takes. */
    @Suppress("DEPRECATION")
    fun textSize(resources: Resources, id: Int): Float = resources.getDimension(id) / resources.displayMetrics.scaledDensity

    /** Sets the given sides' padding in px; a null side keeps its padding. */
    fun applyPadding(view: View, left: Int?, top: Int?, right: Int?, bottom: Int?) {
        view.setPadding(left ?: view.paddingLeft, top ?: view.paddingTop, right ?: view.paddingRight, bottom ?: view.paddingBottom)
    }

    /** Space of the given px below every row. */
    class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.bottom = spacing
        }
    }
}
