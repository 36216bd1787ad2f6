package widget

import android.content.Context
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

/**
 * A text view whose text is drawn at maxTextSize and shrinks, as its shape allows, until it fits
 * the view's bounds. textStyle is a Typeface style (0 normal, 1 bold).
 */
class StyledTextView(
    context: Context,
    textStyle: Int,
    maxTextSize: Float,
    shape: Shape,
) : AppCompatTextView(context) {

    init {
        setTypeface(typeface, textStyle)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize)
        setLineSpacing(shape.lineSpacingExtra.toFloat(), 1f)
        if (shape.presetSizes.isNotEmpty()) {
            TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(this, shape.presetSizes, TypedValue.COMPLEX_UNIT_PX)
        } else {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                this, shape.minTextSize, shape.maxTextSize, shape.granularity, TypedValue.COMPLEX_UNIT_PX
            )
        }
    }

    /**
     * How the text may shrink, in pixels: from maxTextSize down to minTextSize in steps of
     * granularity, or only to the given presetSizes when there are any.
     */
    class Shape(
        val minTextSize: Int,
        val maxTextSize: Int,
        val granularity: Int,
        val lineSpacingExtra: Int,
        val presetSizes: IntArray,
    )
}
