/*
 * Lays out a grid in which every child gets the same fixed height. Each set of layout params it
 * creates gets the larger of itemHeight and maxItemHeight. checkLayoutParams rejects params whose
 * width or height differ from fresh defaults, so RecyclerView regenerates them after either height
 * changes.
 */
package com.ixritec.common.gui.fragments.offerwalls

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ResourceText.ResourceHelper

class SpanGridLayoutManager : GridLayoutManager {

    var maxItemHeight: Int = 0

    var itemHeight: Int = 0

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context?, spanCount: Int) : super(context, spanCount)

    // Takes maxItemHeight when it is larger than itemHeight in pixels
    private fun applyItemHeight(layoutParams: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
        // Both values are compared after dpToPx, but the chosen field value itself is stored. For
        // example, itemHeight 100 and maxItemHeight 120 give a height of 120 when dpToPx(100) <
        // dpToPx(120).
        layoutParams.height = if (ResourceHelper.dpToPx(itemHeight) < ResourceHelper.dpToPx(maxItemHeight)) maxItemHeight else itemHeight
        return layoutParams
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return applyItemHeight(super.generateDefaultLayoutParams())
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
        return applyItemHeight(super.generateLayoutParams(lp))
    }

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        // Built fresh on each check, so the comparison uses the current itemHeight and
        // maxItemHeight rather than values captured when the child was laid out.
        val layoutParams = generateDefaultLayoutParams()
        return super.checkLayoutParams(lp) &&
                lp != null &&
                layoutParams.width == lp.width &&
                layoutParams.height == lp.height
    }

    override fun generateLayoutParams(c: Context?, attrs: AttributeSet?): RecyclerView.LayoutParams {
        return applyItemHeight(super.generateLayoutParams(c, attrs))
    }
}
