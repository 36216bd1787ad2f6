/*
 * Draws cashback progress as a horizontal row of equal-width image cells, one for each value from
 * min up to max minus one. setRange and setProgress store their value and call rebuildItems. That
 * method recreates every cell with the passive image, and refreshColors then switches the first
 * progress minus min cells to active. Once progress reaches max, the row collapses to a single
 * cell drawn with the full image.
 */
package com.ixritec.common.gui.util.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.imaylike.fd.R
import ResourceText.ResourceHelper
import androidx.core.view.children as childViews

class CashbackProgressbar(context: Context?, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {
    private var min = 0
    private var max = 10
    private var progress = 0

    private var passiveDrawableRes = R.drawable.item_cashback_progress_passive
    private var activeDrawableRes = R.drawable.item_cashback_progress_active
    private var fullDrawableRes = R.drawable.item_cashback_progress_full

    private fun rebuildItems() {
        orientation = HORIZONTAL

        if (childCount != 0) {
            removeAllViews()
        }

        // A reached maximum is shown as one single full item
        if (progress >= max) {
           addView(getItemView())
        } else {
            // Gives max minus min cells, for example ten for the defaults 0 and 10.
            for (i in min..(max - 1)) {
                addView(getItemView())
            }
        }

        refreshColors()
    }

    private fun getItemView(): ImageView {
        return ImageView(context).apply {
            adjustViewBounds = true
            setImageResource(passiveDrawableRes)

            // Weight 1 gives every cell an equal share of the row width.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f).apply {
                setMargins(ResourceHelper.dpToPx(4), ResourceHelper.dpToPx(4), ResourceHelper.dpToPx(4), ResourceHelper.dpToPx(4))
            }
        }
    }

    private fun refreshColors() {
        if (this.childCount == 0) return
        val progress = progress
        val max = max

        if (progress >= max) {
            this.childViews.mapNotNull { it as? ImageView }.forEachIndexed { _, it -> it.setImageResource(fullDrawableRes) }
        } else {
            // Item i stands for min + i. With min 0, progress 3 marks the first three items
            // active; with min 2, only the first.
            this.childViews.mapNotNull { it as? ImageView }.forEachIndexed { i, it ->
                if (i < progress - min) it.setImageResource(activeDrawableRes)
            }
        }
    }

    fun setRange(min: Int, max: Int, onError: (() -> Unit)? = null) {
        if (min >= max) {
            // When onError is given, it runs instead of the throw and the method continues, so the
            // range is still stored and rebuilt.
            onError?.invoke() ?: throw RuntimeException("min must be less than max")
        }

        this.min = min
        this.max = max
        rebuildItems()
    }

    fun setProgress(progress: Int, onError: (() -> Unit)? = null) {
        // Only the lower bound is checked here. A progress above max is accepted and shown as the
        // single full cell.
        if (progress < min ) {
            onError?.invoke() ?: throw RuntimeException("progress must be <= than max and >= min")
        }

        this.progress = progress
        rebuildItems()
    }

    init {
        rebuildItems()
    }
}
