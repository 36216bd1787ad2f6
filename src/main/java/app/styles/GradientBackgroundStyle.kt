/*
 * Builds the window background from a solid color layer with the configured drawable on top of it.
 * When enableBlur is false this happens at once. When it is true and the drawable is a bitmap, the
 * bitmap is first scaled to the display size and the background is built on the first draw. If no
 * action bar is showing and solidBackground is false, the overlay resource wins and the draw
 * listener is never registered. Otherwise a layout listener removes the draw listener once the
 * background has been built.
 */
package app.styles

import ResourceText.ConnectivityUtils
import ResourceText.ResourceHelper
import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import com.imaylike.fd.R

class GradientBackgroundStyle(
    private val drawableId: Int,
    private val gradientColor: Int,
    private val solidBackground: Boolean,
    private val enableBlur: Boolean
) : ScreenStyle {

    override fun onViewCreated(activity: Activity, rootView: View, savedInstanceState: Bundle?) {
        // This stays null until a background is assembled. The draw listener checks it, so the
        // scaling and the window update happen only once.
        var finalDrawable: LayerDrawable? = null
        val backgroundDrawable: Drawable? = ResourceHelper.getDrawable(drawableId)
        var windowPreDraw: ViewTreeObserver.OnDrawListener? = null

        // Первый сценарий — фон из цветного слоя и картинки ставится сразу
        if (!enableBlur) {
            // The color layer comes first in the array, so LayerDrawable draws the image over it.
            val colorLayer = ShapeDrawable().apply {
                paint.color = gradientColor
            }
            finalDrawable = LayerDrawable(arrayOf(colorLayer, backgroundDrawable))
            activity.window.setBackgroundDrawable(finalDrawable)
        }
        // Второй сценарий — картинка масштабируется под экран при первой отрисовке
        else if (backgroundDrawable is BitmapDrawable) {
            // If enableBlur is true but the drawable is not a BitmapDrawable, windowPreDraw stays
            // null and no background is built in this method.
            windowPreDraw = ViewTreeObserver.OnDrawListener {
                if (finalDrawable == null) {
                    // Display metrics are read when the first draw happens, and their width and
                    // height in pixels are passed as the target size.
                    val metrics = ConnectivityUtils.getDisplayMetrics(activity.windowManager)
                    val scaledBitmap = ConnectivityUtils.scaleBitmap(
                        backgroundDrawable,
                        metrics.widthPixels,
                        metrics.heightPixels
                    )
                    val scaledDrawable = BitmapDrawable(activity.resources, scaledBitmap).apply {
                        // Gravity.FILL stretches the bitmap to the drawable's bounds rather than
                        // placing it at its natural size.
                        gravity = Gravity.FILL
                    }
                    val colorLayer = ShapeDrawable().apply {
                        paint.color = gradientColor
                    }
                    finalDrawable = LayerDrawable(arrayOf(colorLayer, scaledDrawable))
                    activity.window.setBackgroundDrawable(finalDrawable)
                }
            }
        }

        // Precondition: the activity must be an AppCompatActivity, or this cast throws
        // ClassCastException.
        val compatActivity = activity as AppCompatActivity
        val actionBar = compatActivity.supportActionBar
        // Без показанного ActionBar и без сплошного фона окно получает оверлей
        if (!(actionBar != null && actionBar.isShowing) && !solidBackground) {
            // This replaces the color-and-image background already set when enableBlur is false.
            compatActivity.window.setBackgroundDrawableResource(R.drawable.overlay_background)
        } else if (windowPreDraw != null) {
            // The listener runs before frames are drawn, so the background is built on the first
            // frame, while finalDrawable is still null.
            compatActivity.window.decorView.viewTreeObserver.addOnDrawListener(windowPreDraw)
            // Removal happens in a layout callback because ViewTreeObserver does not allow an
            // OnDrawListener to be removed while onDraw is running.
            compatActivity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener {
                // Слушатель отрисовки больше не нужен, когда фон уже собран
                if (finalDrawable != null) {
                    compatActivity.window.decorView.viewTreeObserver
                        .removeOnDrawListener(windowPreDraw)
                }
            }
        } else if (finalDrawable != null) {
            // Reached only when enableBlur is false and either the action bar is showing or
            // solidBackground is true; it sets the same drawable again.
            compatActivity.window.setBackgroundDrawable(finalDrawable)
        }
    }
}
