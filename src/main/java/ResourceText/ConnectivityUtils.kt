package ResourceText

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * Device helpers: the display's size and bitmaps scaled to it.
 */
object ConnectivityUtils {

    fun getDisplayMetrics(windowManager: WindowManager): DisplayMetrics =
        DisplayMetrics().also { @Suppress("DEPRECATION") windowManager.defaultDisplay.getMetrics(it) }

    /**
     * The drawable's bitmap stretched to width x height.
     */
    fun scaleBitmap(drawable: BitmapDrawable, width: Int, height: Int): Bitmap =
        Bitmap.createScaledBitmap(drawable.bitmap, width, height, true)
}
