package navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.ixritec.common.gui.activities.FragmentActivity
import com.ixritec.common.gui.activities.GameActivity
import com.ixritec.common.gui.activities.SupportActivity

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
     * Opens an e-mail app with the message filled in; throws when the device has none.
     */
    fun sendEmail(context: Context, address: String?, subject: String, text: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address.orEmpty()))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, text)
        startActivity(context, intent)
    }

    /**
     * The account screen: the screen host with the account page.
     */
    fun openAccountScreen(context: Context) {
        startActivity(context, Intent(context, FragmentActivity::class.java).putExtra("TAG", "ACCOUNT_FRAGMENT"))
    }

    fun openMiniGames(context: Context) {
        startActivity(context, Intent(context, GameActivity::class.java))
    }

    /**
     * Opens the app's support screen, where the user writes to support.
     */
    fun openSupport(context: Context) =
        startActivity(context, Intent(context, SupportActivity::class.java))

    /**
     * Opens a web address in the browser.
     */
    fun openUrl(context: Context, url: String) = startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /**
     * Opens the system's share sheet with the text.
     */
    fun shareText(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        startActivity(context, Intent.createChooser(intent, null))
    }
}

/**
 * Opens the system's wireless settings, in a task of their own when newTask is set.
 */
fun Context.openNetworkSettings(newTask: Boolean = false) {
    val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
    if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    SettingsLauncher.startActivity(this, intent)
}

/**
 * Opens the link in a browser (or the app that handles it).
 */
fun androidx.fragment.app.Fragment.openLink(link: String) = SettingsLauncher.openUrl(requireContext(), link)

/**
 * Opens the share sheet for the text.
 */
fun SettingsLauncher.share(context: Context, text: String) = shareText(context, text)
