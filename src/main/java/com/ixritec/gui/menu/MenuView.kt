/*
 * Builds a vertical menu of item views with equal weight. Account, payouts, chest and invite are
 * added during construction, while cybersport, blackmarket and skins are created the first time
 * they are shown and are appended after them. Each construction and each new item registers a
 * one-shot layout check. If any item turns out shorter than 50dp, that check shrinks the vertical
 * margins to 4dp and restyles every item.
 */
package com.ixritec.gui.menu

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.annotation.StyleRes
import menu.MenuItemView
import app.ui.setVisibilityState as setVisible
import com.imaylike.fd.R.styleable as Styleables
import com.imaylike.fd.R.style as Styles

class MenuView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * These items are lazy, but initAttributes reads all four during construction, so they are
     * inflated before the view is used.
     */
    val accountMenuItem: MenuItemView by lazy { inflateMenuItem(Styles.MenuItemAccount) }
    val payoutsMenuItem: MenuItemView by lazy { inflateMenuItem(Styles.MenuItemPayouts) }
    val chestMenuItem: MenuItemView by lazy { inflateMenuItem(Styles.MenuItemChest) }
    val inviteMenuItem: MenuItemView by lazy { inflateMenuItem(Styles.MenuItemInvite) }

    /**
     * Stays null until its visibility setter is first called with true. After that the view stays
     * attached and is only shown or hidden.
     */
    var cybersportMenuItem: MenuItemView? = null
    var skinsMenuItem: MenuItemView? = null
    var blackmarketMenuItem: MenuItemView? = null

    /**
     * Rebuilt on each read and skips optional items that have not been created yet.
     */
    val itemsList: List<MenuItemView>
        get() = listOfNotNull(
            accountMenuItem,
            payoutsMenuItem,
            chestMenuItem,
            inviteMenuItem,
            skinsMenuItem,
            cybersportMenuItem,
            blackmarketMenuItem,
        )

    /**
     * Declared before the init block so their zero initializers run first and do not overwrite the
     * values set in initAttributes.
     */
    private var verticalMargin = 0
    private var horizontalMargin = 0

    init {
        orientation = VERTICAL
        initAttributes(context, attrs, 0)
    }

    private fun inflateMenuItem(@StyleRes styleId: Int): MenuItemView {
        return MenuItemView(context, context.theme.obtainStyledAttributes(styleId, Styleables.MenuItem))
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Values come from the XML attributes, or else from the MenuViewDefault style. Both
        // margins fall back to 8dp, which is 22px at density 2.75.
        context.theme
            .obtainStyledAttributes(
                attrs,
                Styleables.MenuView,
                defStyleAttr,
                Styles.MenuViewDefault,
            )
            .apply {
                val standardHorizontalMargins = context.dpToPx(8f).toInt()
                horizontalMargin =
                    getDimensionPixelSize(Styleables.MenuView_horizontalMargin, standardHorizontalMargins)
                verticalMargin =
                    getDimensionPixelSize(Styleables.MenuView_verticalMargin, standardHorizontalMargins)
            }

        listOfNotNull(accountMenuItem, payoutsMenuItem, chestMenuItem, inviteMenuItem).forEach {
            addMenuItem(it)
        }
        scaleItemsOnLayout()
    }

    private fun Context.dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics,
        )
    }

    private fun addMenuItem(item: MenuItemView) {
        // With weight 1 on every item, the height is shared equally: four items in 400px get about
        // 100px each, less margins.
        addView(item, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        applyItemMargins(item)
    }

    /**
     * Works only after addMenuItem, because the cast relies on the LinearLayout params set there.
     */
    private fun applyItemMargins(item: MenuItemView) {
        (item.layoutParams as LinearLayout.LayoutParams).setMargins(
            horizontalMargin,
            verticalMargin,
            horizontalMargin,
            verticalMargin,
        )
    }

    /**
     * Если хотя бы у одного item высота меньше 50dp,
     * то уменьшаются вертикальные отступы и меняется стиль всех кнопок
     * */
    private fun scaleItemsOnLayout() {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed at once so each registration runs a single check. Without this it would
                // restyle on every layout pass.
                viewTreeObserver.removeOnGlobalLayoutListener(this)

                val minViewHeight = context.dpToPx(50f)
                val smallestView = itemsList.minByOrNull { it.height }
                // Heights are compared in pixels. At density 2 the limit is 100px, so a 90px item
                // triggers the shrink.
                val smallestViewHeightDp = smallestView?.height?.toFloat() ?: minViewHeight
                if (smallestViewHeightDp < minViewHeight) {
                    // Nothing restores this margin, so later items and later passes keep 4dp.
                    verticalMargin = context.dpToPx(4f).toInt()
                    itemsList.forEach { view ->
                        view.setStyle(view.getStyle().copy(
                            foregroundCornerRadius = context.dpToPx(2f),
                            isIconActivateTransition = true,
                        ))
                    }
                }
                itemsList.forEach { item ->
                    applyItemMargins(item)
                }
            }
        })
    }

    /**
     * The first call with true inflates the item, appends it and schedules a size check. Later
     * calls only toggle visibility, and false before creation does nothing.
     */
    fun setCybersportMenuItemVisible(visible: Boolean) {
        if (visible && cybersportMenuItem == null) {
            inflateMenuItem(Styles.MenuItemCybersport)
                .apply { cybersportMenuItem = this }
                .also { addMenuItem(it) }
            scaleItemsOnLayout()
        }
        cybersportMenuItem?.setVisible(visible)
    }

    fun setBlackmarketMenuItemVisible(visible: Boolean) {
        if (visible && blackmarketMenuItem == null) {
            inflateMenuItem(Styles.MenuItemBlackmarket)
                .apply { blackmarketMenuItem = this }
                .also { addMenuItem(it) }
            scaleItemsOnLayout()
        }
        blackmarketMenuItem?.setVisible(visible)
    }

    fun setSkinsMenuItemVisible(visible: Boolean) {
        if (visible && skinsMenuItem == null) {
            inflateMenuItem(Styles.MenuItemSkins)
                .apply { skinsMenuItem = this }
                .also { addMenuItem(it) }
            scaleItemsOnLayout()
        }
        skinsMenuItem?.setVisible(visible)
    }
}
