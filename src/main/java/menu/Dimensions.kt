package menu

import android.content.Context
import android.util.TypedValue

/**
 * Density-independent pixels to pixels, e.g. 60dp at density 2.0 gives 120px.
 */
fun Float.dpToPx(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics)

/**
 * Scale-independent pixels to pixels; follows the user's font size setting.
 */
fun Float.spToPx(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, context.resources.displayMetrics)
