/*
 * Shows a ranked list of users as a grid. rebuild() splits topItems into horizontal rows of
 * spanCount cells, inflating one cell per item, and then bindItems() fills each cell with its
 * user's name and avatar. The binding walks rows and cells in the same order they were created, so
 * cell k of row r shows topItems[r * spanCount + k]. setTopItems swaps the list and rebuilds
 * everything. Until it is called, ten placeholder users are shown.
 */
package com.ixritec.common.gui.util.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.imaylike.fd.R
import com.squareup.picasso.Picasso
import ResourceText.ResourceHelper.dpToPx
import kotlin.math.ceil
import kotlin.math.min
import transformation.AvatarTransformation

/**
 * Кибер-спортивный топ.
 */
class CybersportTop @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(
    context,
    attrs
) {

    /**
     * Only read during rebuild; changing it without calling rebuild leaves the shown grid stale.
     */
    private var topItems: List<TopItem>
    /**
     * Cells per row. createRow's counts and bindItems' index math both use it, so they stay
     * aligned.
     */
    private var spanCount: Int = 4

    init {
        // Ten identical placeholder entries, so a full grid shows before real data arrives.
        topItems =
            ArrayList<TopItem>(10).apply {
                repeat(10) {
                    add(
                        TopItem(
                            userName = "unknown",
                            userIconUrl = "https://www.pikpng.com/pngl/m/597-5973888_png-file-unknown-icon-clipart.png"
                        )
                    )
                }
            }
        rebuild()
    }


    private fun createItemView(gravity: Int?): View {
        // The metrics come from the Activity's display; any other context gives its resources'
        // metrics.
        val displayMetrics = DisplayMetrics()
        (context as? Activity)
            ?.windowManager
            ?.defaultDisplay
            ?.getMetrics(displayMetrics)
            ?: displayMetrics.setTo(resources.displayMetrics)
        val view = View.inflate(
            context, R.layout.cybersport_top_item, null
        ).apply {
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
            )
            params.setMargins(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4))
            layoutParams = params
            // Cells in a short last row get a gravity. END drops the icon's start constraint and
            // START drops its end constraint, so only the other edge holds the icon.
            if (gravity != null) {
                val layoutParams =
                    findViewById<ImageView>(R.id.cybersport_top_item_icon_iv).layoutParams
                val additionalLayoutParams =
                    if (layoutParams is ConstraintLayout.LayoutParams) layoutParams else null
                if (additionalLayoutParams != null) {
                    if (gravity == Gravity.START) {
                        additionalLayoutParams.endToEnd =
                            ConstraintLayout.LayoutParams.UNSET
                    } else if (gravity == Gravity.END) {
                        additionalLayoutParams.startToStart =
                            ConstraintLayout.LayoutParams.UNSET
                    }
                }
            }
        }
        // Shrink the icon and badge on narrow screens
        if (dpToPx(80) * 4.5 >= displayMetrics.widthPixels) {
            // Example: a 720 px wide screen gives a 120 px icon and a 48 px badge (120 / 2.5).
            val iconSize = displayMetrics.widthPixels / 6
            view.findViewById<ImageView>(R.id.cybersport_top_item_icon_iv).layoutParams.apply {
                width = iconSize
                height = iconSize
            }
            view.findViewById<TextView>(R.id.cybersport_top_item_badge_tv).layoutParams.apply {
                width = (iconSize / 2.5).toInt()
                height = (iconSize / 2.5).toInt()
            }
            view.invalidate()
        }
        return view
    }

    private fun createRow(rowNumber: Int): View {
        val rowView = LinearLayout(context).apply {
            orientation = HORIZONTAL
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4))
            layoutParams = params
        }
        // Example: 10 items with spanCount 4 gives row 2 min(10 - 8, 4) = 2 cells.
        val itemCount = min(
            topItems.size - rowNumber * spanCount,
            spanCount
        )
        repeat(itemCount) {
            // Only a short row alternates END, START, END…. Full rows keep the icon constraints
            // from the layout.
            val gravity = if (itemCount < spanCount) {
                if (it % 2 == 0) {
                    Gravity.END
                } else {
                    Gravity.START
                }
            } else {
                null
            }
            val view = createItemView(gravity)
            rowView.addView(view)
        }
        return rowView
    }

    private fun rebuild() {
        orientation = VERTICAL
        if (childCount != 0) {
            removeAllViews()
        }
        // Rounds up so a partial last row still gets built. For example, 10 / 4 = 2.5 gives 3
        // rows.
        val rowCount = ceil(topItems.size.toDouble() / spanCount).toInt()
        repeat(rowCount) {
            addView(createRow(it))
        }
        // Binding runs after the rows exist, because it finds cells by walking the child views.
        bindItems()
    }

    private fun bindItem(
        topItem: TopItem,
        layout: ConstraintLayout
    ) {
        // A streamer without an avatar comes with an empty url, which Picasso refuses; null keeps
        // the placeholder.
        Picasso.get()
            .load(topItem.userIconUrl.ifEmpty { null })
            .placeholder(R.drawable.ic_account_help)
            .transform(AvatarTransformation())
            .into(layout.findViewById<ImageView>(R.id.cybersport_top_item_icon_iv))
        layout.findViewById<TextView>(R.id.cybersport_top_item_name_tv).text = topItem.userName
    }

    private fun bindItems() {
        // Uses filterIsInstance to pick out the cells, so this only works if the inflated cell's
        // root is a ConstraintLayout.
        if (childCount == 0) return
        this
            .children
            .filterIsInstance<LinearLayout>()
            .forEachIndexed { rowIndex, rowView ->
                rowView.children
                    .filterIsInstance<ConstraintLayout>()
                    .forEachIndexed { itemIndex, itemView ->
                        bindItem(
                            topItem = topItems[rowIndex * spanCount + itemIndex],
                            layout = itemView
                        )
                    }
            }
    }

    fun setTopItems(topItems: List<TopItem>) {
        // The old rows are discarded and recreated to match the new size, so the list may grow or
        // shrink.
        this.topItems = topItems
        rebuild()
    }

    data class TopItem(
        val userName: String,
        val userIconUrl: String
    )

    companion object
}
