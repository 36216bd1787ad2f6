/*
 * Recolors one text view of the created screen with the main text color; the root must contain
 * that view, or the call fails.
 */
package app.styles

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.res.ResourceIds
import com.imaylike.fd.R
import ResourceText.ResourceHelper

class TitleStyle : ScreenStyle {
    override fun onViewCreated(activity: Activity, rootView: View, savedInstanceState: Bundle?) {
        val tvTitle = rootView.findViewById<TextView>(ResourceIds.resId2131428442)
        tvTitle.setTextColor(ResourceHelper.getColor(R.color.text_main_color))
    }
}
