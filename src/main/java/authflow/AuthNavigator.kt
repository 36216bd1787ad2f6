package authflow

import android.app.Activity
import android.content.DialogInterface
import android.widget.ImageView
import com.google.android.gms.common.GoogleApiAvailability
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import logging.Logger
import navigation.SettingsLauncher

/**
 * Where the sign-in screen sends the user, and what it loads.
 */
object AuthNavigator {

    /**
     * Loads the account's picture into the view; onDone runs once the load has ended, whether or
     * not the picture came.
     */
    fun loadTopIcon(view: ImageView, url: String, onDone: () -> Unit) {
        Picasso.get().load(url).into(view, object : Callback {
            override fun onSuccess() = onDone()

            override fun onError(e: Exception) {
                Logger.e(e, "account picture not loaded")
                onDone()
            }
        })
    }

    fun openSupport(activity: Activity) = SettingsLauncher.openSupport(activity)

    /**
     * Play services' own dialog for a connection error it can resolve; nothing when it has none.
     */
    fun showPlayServicesError(
        activity: Activity,
        errorCode: Int,
        requestCode: Int,
        onCancel: DialogInterface.OnCancelListener,
    ) {
        GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, requestCode, onCancel)?.show()
    }
}
