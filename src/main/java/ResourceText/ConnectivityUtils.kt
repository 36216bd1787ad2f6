package ResourceText

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * Facts about the device and the system that the screens ask for: the display's size, bitmaps
 * scaled to it, the language.
 */
object ConnectivityUtils {

    /**
     * The language of the device, e.g. "en".
     */
    fun getLanguage(): String = java.util.Locale.getDefault().language

    fun getDisplayMetrics(windowManager: WindowManager): DisplayMetrics =
        DisplayMetrics().also { @Suppress("DEPRECATION") windowManager.defaultDisplay.getMetrics(it) }

    /**
     * The drawable's bitmap stretched to width x height.
     */
    fun scaleBitmap(drawable: BitmapDrawable, width: Int, height: Int): Bitmap =
        Bitmap.createScaledBitmap(drawable.bitmap, width, height, true)
}
