/*
 * Keeps a DrawerLayout's drawer on the end edge. Both close() and openRightDrawer() act only on
 * the Gravity.END drawer.
 */
package com.ixritec.common.gui.util.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout

/**
 * Drawer layout whose drawer sits at the end edge.
 */
class RightDrawerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : DrawerLayout(
    context,
    attrs
) {

    /**
     * Closes only the end drawer.
     */
    override fun close() {
        closeDrawer(Gravity.END)
    }

    fun openRightDrawer() {
        openDrawer(Gravity.END)
    }

}
