/*
 * Sets the text of two text views in the created screen to the black color resource.
 */
package app.styles

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.res.ResourceIds
import com.imaylike.fd.R
import ResourceText.ResourceHelper

class TextColorStyle : ScreenStyle {
    override fun onViewCreated(activity: Activity, rootView: View, savedInstanceState: Bundle?) {
        val tvProfile = rootView.findViewById<TextView>(ResourceIds.resId2131427470)
        val tvBonusProgam = rootView.findViewById<TextView>(ResourceIds.resId2131427468)
        // Both views must exist in rootView; a missing one fails at setTextColor.
        for (tv in listOf(tvProfile, tvBonusProgam)) {
            tv.setTextColor(ResourceHelper.getColor(R.color.black))
        }
    }
}
