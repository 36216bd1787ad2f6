package ResourceText

import android.content.Intent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.StringRes
import app.ui.makeToast
import kotlin.math.ceil
import kotlin.math.max
import tools.toolsAppContext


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
        DisplayMetrics().also { windowManager.defaultDisplay.getMetrics(it) }

    /**
     * The drawable's bitmap scaled to cover width x height, keeping its aspect ratio, and cropped
     * to the centre. A size of 0 returns the bitmap unchanged.
     */
    fun scaleBitmap(drawable: BitmapDrawable, width: Int, height: Int): Bitmap {
        val source = drawable.bitmap
        if (width <= 0 || height <= 0) return source
        val scale = max(width.toFloat() / source.width, height.toFloat() / source.height)
        val scaled = Bitmap.createScaledBitmap(
            source,
            max(width, ceil(source.width * scale).toInt()),
            max(height, ceil(source.height * scale).toInt()),
            true
        )
        return Bitmap.createBitmap(scaled, (scaled.width - width) / 2, (scaled.height - height) / 2, width, height)
    }

    /**
     * An intent for one of the app's own screens, made on the application context.
     */
    fun intentFor(activityClass: Class<*>): Intent = Intent(toolsAppContext, activityClass)

    /**
     * Puts the text on the clipboard and, unless silent, tells the user so with the message's toast.
     */
    fun copyText(context: Context, text: String?, silent: Boolean = false, @StringRes messageResId: Int) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
        if (!silent) makeToast(messageResId)
    }
}

/**
 * True on a small screen (Configuration.SCREENLAYOUT_SIZE_SMALL).
 */
fun ConnectivityUtils.isSmallScreen(fragment: androidx.fragment.app.Fragment): Boolean {
    val size = fragment.resources.configuration.screenLayout and android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK
    return size == android.content.res.Configuration.SCREENLAYOUT_SIZE_SMALL
}
