/*
 * Passes the argument, with the activity and fragment, to the argument's own applyTo.
 */
package handlers

import android.app.Activity
import androidx.fragment.app.Fragment
import arguments.ActivityArgument

object ActivityArgumentHandler {

    fun handle(activity: Activity, fragment: Fragment, data: ActivityArgument) = data.applyTo(activity, fragment)
}
