package com.ixritec.common.gui.base

import android.app.Activity
import android.os.Bundle
import android.view.View

abstract class BaseActivityView {

    abstract fun onActivityViewCreated(activity: Activity, view: View, arguments: Bundle?)

    /**
     * Saving state is optional; by default nothing is written to the bundle.
     */
    open fun onSaveState(bundle: Bundle) = Unit

    abstract fun onDestroy()
}
