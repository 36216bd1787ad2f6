/*
 * Turns tip items into a dialog. loadHints builds bullet items from a string array, show stacks
 * one view per item inside a scroll view, and itemView picks the view for each item by its type.
 */
package hints

import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.ArrayRes
import ResourceText.ResourceHelper
import app.syrarel.TipItemStyle
import app.syrarel.TipBulletItem
import app.syrarel.TipItem
import app.syrarel.TipSeparatorItem
import app.syrarel.TipTitleItem
import tools.toolsAppContext

/**
 * A dialog listing tips: a title, separators and bulleted hints.
 */
object HintsDialog {

    /**
     * The hints of a string array whose items are strings named prefix + mode (e.g.
     * "offerwall_hint_4"), in the array's order; transform gets each hint's (mode, text) and gives
     * its final text.
     */
    fun loadHints(
        @ArrayRes arrayRes: Int,
        prefix: String,
        transform: (Pair<Int, String>) -> String,
        style: TipItemStyle
    ): List<TipItem> {
        val resources = toolsAppContext.resources
        val array = resources.obtainTypedArray(arrayRes)
        val hints = (0 until array.length()).map { index ->
            val id = array.getResourceId(index, 0)
            // The entry name minus the prefix must be an integer, e.g. entry offerwall_hint_4 with
            // prefix offerwall_hint_ gives mode 4; any other name makes toInt throw
            // NumberFormatException.
            val mode = resources.getResourceEntryName(id).removePrefix(prefix).toInt()
            TipBulletItem(transform(mode to resources.getString(id)), style)
        }
        array.recycle()
        return hints
    }

    /**
     * Shows the items on the background colour, the list itself on hintBackground.
     */
    fun show(context: Context, items: List<TipItem>, background: Int, hintBackground: Drawable?): AlertDialog {
        // 16dp in pixels; half of it, 8dp, also sets the space above bullets and around
        // separators.
        val padding = ResourceHelper.dpToPx(16)
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            // this. is needed because, inside apply, the parameter named background hides the
            // view's property of the same name.
            this.background = hintBackground
        }
        items.forEach { list.addView(itemView(context, it, padding)) }
        val content = ScrollView(context).apply {
            setBackgroundColor(background)
            addView(list)
        }
        // show() builds and displays the dialog at once; the returned dialog lets the caller
        // dismiss it.
        return AlertDialog.Builder(context).setView(content).show()
    }

    /**
     * Items of any other TipItem type are added as a bare View with no content.
     */
    private fun itemView(context: Context, item: TipItem, padding: Int): View = when (item) {
        is TipTitleItem -> text(context, item.text, item.itemStyle).apply {
            gravity = item.titleGravity
            // Keeps the current typeface family and adds bold.
            setTypeface(typeface, Typeface.BOLD)
        }
        is TipBulletItem -> text(context, "\u2022 " + item.text, item.itemStyle).apply {
            setPadding(0, padding / 2, 0, 0)
        }
        is TipSeparatorItem -> View(context).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceHelper.dpToPx(1))
                .apply { setMargins(0, padding / 2, 0, padding / 2) }
            // Without a text colour the separator has no background, which leaves 1dp of empty
            // space between its margins.
            item.itemStyle.textColor?.let { setBackgroundColor(it) }
        }
        else -> View(context)
    }

    private fun text(context: Context, value: String, style: TipItemStyle) = TextView(context).apply {
        text = value
        gravity = Gravity.START
        style.textColor?.let { setTextColor(it) }
        // bgDrawable is a resource id that is set as the background; both style fields are
        // optional.
        style.bgDrawable?.let { setBackgroundResource(it) }
    }
}
