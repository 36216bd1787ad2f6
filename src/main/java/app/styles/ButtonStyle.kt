/*
 * Gives one button in the created screen its text colors from a color state list, so the color
 * follows the button's states; the root must contain that button.
 */
package app.styles

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import app.res.ResourceIds
import com.imaylike.fd.R
import ResourceText.ResourceHelper

class ButtonStyle : ScreenStyle {
    override fun onViewCreated(activity: Activity, rootView: View, savedInstanceState: Bundle?) {
        rootView.findViewById<Button>(ResourceIds.resId2131428155)
            .setTextColor(ResourceHelper.getColorStateList(R.color.btn_main_primary_color))
    }
}
