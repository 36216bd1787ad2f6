package drawable

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable

/**
 * Builds a view background: a given drawable or a solid colour, optionally inside a ripple.
 */
class DrawableBuilder {
    private var drawable: Drawable? = null
    private var ripple = false
    private var rippleColor: ColorStateList? = null
    private var solid = false
    private var color: ColorStateList? = null

    fun withDrawable(value: Drawable?) = apply { drawable = value }

    fun withRipple(value: Boolean) = apply { ripple = value }

    fun rippleBackground(value: ColorStateList?) = apply { rippleColor = value }

    /**
     * Fills with the colour of colorBackground instead of a drawable.
     */
    fun solid() = apply { solid = true }

    fun colorBackground(value: ColorStateList?) = apply { color = value }

    /**
     * The ripple takes its colour from rippleBackground (a light grey when unset) and is drawn
     * over the content; without content it is bounded by the view.
     */
    fun build(): Drawable {
        val content = if (solid) GradientDrawable().apply { color = this@DrawableBuilder.color } else drawable
        if (!ripple) return content ?: ColorDrawable(Color.TRANSPARENT)
        val mask = if (content == null) ColorDrawable(Color.WHITE) else null
        return RippleDrawable(rippleColor ?: ColorStateList.valueOf(0x33000000), content, mask)
    }
}
