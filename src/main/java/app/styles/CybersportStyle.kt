/*
 * Restyles a screen's text field and positive button once its view exists. The field gets white
 * text, and the button gets a color state list for its text and its own background drawable. Data
 * binding is passed on to the interface's default, which does nothing.
 */
package app.styles

import app.res.ResourceIds
import ResourceText.ResourceHelper
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.imaylike.fd.R

class CybersportStyle : ScreenStyle {
    override fun onViewCreated(activity: Activity, view: View, savedInstanceState: Bundle?) {
        view.findViewById<EditText>(ResourceIds.editText).apply {
            setTextColor(ResourceHelper.getColor(R.color.white))
        }
        view.findViewById<Button>(ResourceIds.positiveButton).apply {
            // A color state list lets the text color follow the button's state, such as pressed or
            // disabled, instead of one fixed color.
            setTextColor(ResourceHelper.getColorStateList(R.color.btn_cybersport_color))
            setBackground(ResourceHelper.getDrawable(R.drawable.btn_cybersport))
        }
    }
    override fun onDataBound(data: List<Any>) {
        super.onDataBound(data)
    }
}
