/*
 * Shows a ranked, vertically stacked list of black-market top entries that grows one page at a
 * time. rebuild handles every change: it removes all children, recreates one row per visible rank
 * plus an optional show-more button, then bindItems passes each entry and the lucky flag to its
 * row's BlackmarketItemView by position. The show-more button raises visibleCount and calls
 * rebuild again, and setTopItems swaps the list and flag and then rebuilds. Accent colors read
 * lucky when views are created, so any change recreates the views rather than restyling them.
 */
package com.ixritec.common.gui.util.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import blackmarket.BlackmarketItemView
import com.imaylike.fd.R
import com.ixritec.common.network.models.blackmarket.BlackmarketTopItemDto
import java.util.Date
import ResourceText.ResourceHelper
import app.ui.setBackgroundTint

class BlackmarketTop(context: Context?, set: AttributeSet?) : LinearLayout(context, set) {
    companion object {
        // Placeholder entry shown until real top items are set
        private fun buildDto(): BlackmarketTopItemDto {
            return BlackmarketTopItemDto(null, 100.0, 1000.0, 0.1, null, Date().time)
        }
    }

    private val step = 5

    /**
     * Number of ranks shown. It starts at one page and only grows, and setTopItems does not reset
     * it, so an expanded list stays expanded after new data.
     */
    private var visibleCount = step

    private var lucky = false

    /**
     * Ten placeholders give the view content as soon as it is inflated.
     */
    private var topItems = List(10) { buildDto() }

    private fun createShowMoreButton(): Button {
        return Button(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
            isAllCaps = true
            setBackgroundTint(ResourceHelper.getColor(getAccentColor()))
            setTextColor(ResourceHelper.getColor(R.color.blackmarket_button_text_color))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
            text = ResourceHelper.getString(R.string.blackmarket_top_show_more)

            setOnClickListener {
                // Adds one page but stops at the list size. With 12 items, 5 becomes 10, then 15
                // would exceed 12, so it becomes 12 and rebuild leaves out the button.
                visibleCount = if (step + visibleCount > topItems.size) topItems.size else visibleCount + step
                rebuild()
            }
        }
    }

    private fun getAccentColor(): Int {
        return if (lucky) R.color.blackmarket_lucky_label_color else R.color.blackmarket_unlucky_label_color
    }

    private fun createItemRow(num: Int): View {
        // Fresh ids let the RelativeLayout rules below refer to sibling views, and each rebuilt
        // row gets its own.
        val rank = View.generateViewId()
        val rankLabel = View.generateViewId()
        val rankSeparator = View.generateViewId()

        val rankLayout = BlackmarketItemView(context).apply {
            id = rank
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.RIGHT_OF, rankLabel)
                addRule(RelativeLayout.ALIGN_PARENT_END)
                setMargins(ResourceHelper.dpToPx(8), 0, 0, 0)
            }
        }

        val rankNum = TextView(context).apply {
            id = rankLabel
            layoutParams = RelativeLayout.LayoutParams(ResourceHelper.dpToPx(40), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Aligning top and bottom to the item view makes the label as tall as that view,
                // so the centered text sits level with it.
                addRule(RelativeLayout.ALIGN_TOP, rank)
                addRule(RelativeLayout.ALIGN_BOTTOM, rank)
                addRule(RelativeLayout.ALIGN_PARENT_START)
                gravity = Gravity.CENTER_VERTICAL
                setMargins(ResourceHelper.dpToPx(8), 0, 0, 0)
            }
            text = "$num."
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f)
            setTextColor(ResourceHelper.getColor(getAccentColor()))
            setTypeface(null, Typeface.BOLD)
        }

        val rankMargin = View(context).apply {
            id = rankSeparator
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceHelper.dpToPx(1)).apply {
                addRule(RelativeLayout.BELOW, rank)
                setMargins(0, 0, 0, ResourceHelper.dpToPx(8))
            }
            setBackgroundColor(ResourceHelper.getColor(R.color.gray))
        }

        return RelativeLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            listOf<View>(rankLayout, rankNum, rankMargin).forEach { addView(it) }
        }
    }

    private fun rebuild() {
        orientation = VERTICAL

        if (childCount != 0) {
            removeAllViews()
        }

        // minOf keeps the loop in range when the list is shorter than visibleCount. For example,
        // visibleCount 10 with 3 new items gives ranks 1 to 3 and no button.
        for (num in 1..minOf(visibleCount, topItems.size)) {
            addView(createItemRow(num))
        }

        if (visibleCount < topItems.size) {
            addView(createShowMoreButton())
        }

        bindItems()
    }

    private fun bindItems() {
        if (this.childCount == 0) return
        // Only rows are RelativeLayouts, so the button is skipped and the i-th row pairs with
        // topItems[i]. getOrNull leaves a row unbound when there is no entry for it.
        this.children.mapNotNull { it as? RelativeLayout }
                .mapNotNull { it.children.firstOrNull { it is BlackmarketItemView } }
                .mapNotNull { it as? BlackmarketItemView }
                .forEachIndexed { i, it ->
                    topItems.getOrNull(i)?.let { item ->
                        it.bind(item, lucky)
                    }
                }
    }

    fun setTopItems(topItems: List<BlackmarketTopItemDto>, lucky: Boolean) {
        this.topItems = topItems
        this.lucky = lucky
        rebuild()
    }

    /**
     * Runs after the property initializers above, so the placeholders are already set when the
     * first rebuild runs.
     */
    init {
        rebuild()
    }
}
