/*
 * Paints the content container white when the screen's view is created. Data binding falls back to
 * the interface's empty default.
 */
package app.styles

import app.res.ResourceIds
import ResourceText.ResourceHelper
import android.app.Activity
import android.os.Bundle
import android.view.View
import com.imaylike.fd.R

class WhiteBackgroundStyle : ScreenStyle {
    override fun onViewCreated(activity: Activity, view: View, savedInstanceState: Bundle?) {
        // Замена фона контейнера на белый
        view.findViewById<View>(ResourceIds.content).setBackgroundColor(
            ResourceHelper.getColor(R.color.white)
        )
    }
    /**
     * This delegates to the ScreenStyle default, so the bound data is ignored.
     */
    override fun onDataBound(data: List<Any>) {
        super.onDataBound(data)
    }
}
