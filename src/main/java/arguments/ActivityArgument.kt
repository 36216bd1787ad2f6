package arguments

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Data sent to the screen on show: it applies itself to the screen's activity and fragment.
 */
fun interface ActivityArgument {
    fun applyTo(activity: Activity, fragment: Fragment)
}
