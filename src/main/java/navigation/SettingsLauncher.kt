package navigation

import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * Opens the screens of other apps and of the system.
 */
object SettingsLauncher {

    /**
     * Starts the intent, from outside an activity in a new task.
     */
    fun startActivity(context: Context, intent: Intent) {
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Opens the app's support screen, where the user writes to support.
     */
    fun openSupport(context: Context) =
        startActivity(context, Intent().setClassName(context, "com.ixritec.common.gui.activities.SupportActivity"))
}

/**
 * Opens the system's wireless settings, in a task of their own when newTask is set.
 */
fun Context.openNetworkSettings(newTask: Boolean = false) {
    val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
    if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    SettingsLauncher.startActivity(this, intent)
}
