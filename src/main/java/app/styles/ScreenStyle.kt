/*
 * Screen styling contract: onViewCreated is required, while onDataBound defaults to doing nothing.
 */
package app.styles

import android.app.Activity
import android.os.Bundle
import android.view.View

interface ScreenStyle {
    fun onViewCreated(activity: Activity, rootView: View, savedInstanceState: Bundle?)
    fun onDataBound(data: List<Any>) : Unit = Unit
}
