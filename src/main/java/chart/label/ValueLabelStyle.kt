/*
 * Label alignment, size and on/off flag; every instance gets a fixed % suffix and black color.
 */
package chart.label

import android.graphics.Color
import android.graphics.Paint

class ValueLabelStyle(
        val align: Paint.Align?,
        val textSize: Float,
        val enabled: Boolean
) {
        val suffix: String = "%"
        val color: Int = Color.BLACK
}
