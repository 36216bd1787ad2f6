package ResourceText

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat
import tools.toolsAppContext
import kotlin.math.roundToInt

/**
 * Reads the app's resources through the application context.
 */
object ResourceHelper {

    fun getString(id: Int, vararg args: Any?): String = toolsAppContext.getString(id, *args)

    fun getColor(id: Int): Int = ContextCompat.getColor(toolsAppContext, id)

    fun getColorStateList(id: Int): ColorStateList? = ContextCompat.getColorStateList(toolsAppContext, id)

    fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(toolsAppContext, id)

    fun dpToPx(dp: Int): Int = (dp * toolsAppContext.resources.displayMetrics.density).roundToInt()

    /**
     * A drawable looked up by name; 0 when there is none.
     */
    fun getResId(name: String): Int =
        toolsAppContext.resources.getIdentifier(name, "drawable", toolsAppContext.packageName)

    /**
     * A fraction resource as a plain number: 30% is 0.3.
     */
    fun getFraction(id: Int): Float = toolsAppContext.resources.getFraction(id, 1, 1)

    fun getStringArray(id: Int): Array<String> = toolsAppContext.resources.getStringArray(id)
}

fun Int.stringRes(): String = ResourceHelper.getString(this)

fun Int.colorRes(): Int = ResourceHelper.getColor(this)

fun Int.stringArrayRes(): Array<String> = toolsAppContext.resources.getStringArray(this)

fun resourceString(id: Int): String = ResourceHelper.getString(id)

/**
 * True when the active network can reach the internet.
 */
fun Context.isOnline(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/**
 * A string in the language of the given context.
 */
fun localizedString(id: Int, context: Context): String = context.getString(id)

/**
 * The animation resource, loaded to run for duration milliseconds.
 */
fun Int.animRes(duration: Long): android.view.animation.Animation =
    android.view.animation.AnimationUtils.loadAnimation(toolsAppContext, this).also { it.duration = duration }
