package com.ixritec.common.gui.base

import android.app.Activity
import android.os.Bundle
import android.view.View

abstract class BaseActivityView {

    abstract fun onActivityViewCreated(activity: Activity, view: View, arguments: Bundle?)

    /**
     * Restoring state is optional; by default the saved bundle is ignored.
     */
    open fun onRestoreState(bundle: Bundle) = Unit

    abstract fun onReady()
}
