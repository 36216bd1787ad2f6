package menu

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView

/**
 * The icon of a menu card: it shows its style's drawable, scaled to fit the square it is given.
 */
class IconView(context: Context, private var style: IconStyle) : AppCompatImageView(context) {

    init {
        scaleType = ScaleType.FIT_CENTER
        setStyle(style)
    }

    fun getStyle(): IconStyle = style

    fun setStyle(value: IconStyle) {
        style = value
        setImageDrawable(value.drawable)
    }

    data class IconStyle(
        val drawable: Drawable? = null,
    )
}
