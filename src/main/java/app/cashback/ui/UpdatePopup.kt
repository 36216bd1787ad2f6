/*
 * Shows a full-screen update prompt as a PopupWindow over an activity, with an update button that
 * is hidden when no intent is given. The window's background is built from a styled attribute once
 * the content view has a size, either right away or on its first layout. The dismissed flag sets
 * which dismissals reach the listener: show() clears it and dismiss() sets it. The companion's
 * showIfAvailable() is the entry point and records in preferences when the user closes the prompt.
 */
package app.cashback.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.ViewCompat
import com.imaylike.fd.R
import app.events.UserProfile
import app.prefs.AppPrefKey
import kotlinx.android.synthetic.main.update_popup.view.*
import navigation.SettingsLauncher
import ResourceText.ResourceHelper.getColor as colorOf
import ResourceText.ConnectivityUtils.scaleBitmap as scaleToSize

class UpdatePopup(private val activity: Activity, intent: Intent?, listener: (() -> Unit)?) {

    /**
     * Inflated with no parent, so the popup's size comes only from the PopupWindow's MATCH_PARENT
     * dimensions.
     */
    private val contentView = activity.layoutInflater.inflate(R.layout.update_popup, null)

    init {
        contentView.apply {
            buttonUpdate.run {
                // A null intent leaves nothing to launch, so the button is removed from the layout
                // instead of being left without a click handler.
                if (intent == null)
                    visibility = View.GONE
                else
                    setOnClickListener { SettingsLauncher.startActivity(this@apply.context, intent) }
            }
        }
    }

    private val popupWindow = PopupWindow(
        contentView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ).apply {
        isTouchable = true
        // Being focusable lets the popup take key input, so Back closes it; that closing goes
        // through the dismiss listener with the flag still false.
        isFocusable = true
        isOutsideTouchable = false
        // The listener is only told about dismissals not requested through dismiss()
        setOnDismissListener {
            // This lambda runs only after construction, so reading dismissed here sees its current
            // value even though the field is declared further down.
            if (!dismissed)
                listener?.invoke()
        }
        // The bitmap has to be scaled to the view's width and height, which are only meaningful
        // after a finished layout.
        if (ViewCompat.isLaidOut(contentView) && !contentView.isLayoutRequested) {
            val attributes = activity.obtainStyledAttributes(
                R.style.UpdatePopupStyle, intArrayOf(R.attr.custom_background)
            )
            // Index 0 matches the single requested attribute, custom_background.
            val background = attributes.getDrawable(0)
            // A bitmap is stretched to the view's size and laid over the main background color;
            // any other value is read as a color, falling back to that main color.
            if (background is BitmapDrawable) {
                val backgroundScaled =
                    scaleToSize(background, contentView.width, contentView.height)
                contentView.setBackgroundDrawable(
                    LayerDrawable(
                        arrayOf(
                            ColorDrawable(colorOf(R.color.background_main_color)),
                            BitmapDrawable(activity.resources, backgroundScaled).apply {
                                gravity = Gravity.FILL
                            }
                        )
                    )
                )
            } else {
                contentView.setBackgroundDrawable(
                    ColorDrawable(attributes.getColor(0, colorOf(R.color.background_main_color)))
                )
            }
            // The TypedArray must be recycled once its values have been read.
            attributes.recycle()
        } else
            contentView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so the background is built on the first
                    // layout only and not on every later one.
                    v.removeOnLayoutChangeListener(this)
                    val attributes = activity.obtainStyledAttributes(
                        R.style.UpdatePopupStyle, intArrayOf(R.attr.custom_background)
                    )
                    val background = attributes.getDrawable(0)
                    if (background is BitmapDrawable) {
                        val backgroundScaled =
                            scaleToSize(background, v.width, v.height)
                        v.setBackgroundDrawable(
                            LayerDrawable(
                                arrayOf(
                                    ColorDrawable(colorOf(R.color.background_main_color)),
                                    BitmapDrawable(activity.resources, backgroundScaled).apply {
                                        gravity = Gravity.FILL
                                    }
                                )
                            )
                        )
                    } else {
                        v.setBackgroundDrawable(
                            ColorDrawable(attributes.getColor(0, colorOf(R.color.background_main_color)))
                        )
                    }
                    attributes.recycle()
                }
            })
    }

    private var dismissed: Boolean = false

    /**
     * Setting the flag before dismissing keeps a programmatic close from reaching the listener, so
     * it is not stored as a user dismissal.
     */
    fun dismiss(): UpdatePopup {
        dismissed = true
        popupWindow.dismiss()

        return this@UpdatePopup
    }

    fun isShowing(): Boolean {
        return popupWindow.isShowing
    }

    fun show(): UpdatePopup {
        // Reset here so that a popup shown again reports user dismissals after an earlier
        // dismiss().
        dismissed = false
        // Shown over the activity's window: the content view has no window of its own yet.
        popupWindow.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)

        return this@UpdatePopup
    }

    companion object {
        /**
         * Shows the popup when the stored profile says a newer version is out (MainUserManager
         * sets updateAvailable above this build's version code, unless the user dismissed the
         * prompt). Update opens the profile's update_url, or the app's store page when there is
         * none; closing the popup any other way stops it from coming back.
         */
        fun showIfAvailable(activity: Activity): UpdatePopup? {
            if (!UserProfile.restore().updateAvailable) return null
            val url = AppPrefKey.updateUrl.string?.takeIf { it.isNotBlank() }
                ?: "market://details?id=" + activity.packageName
            return UpdatePopup(activity, Intent(Intent.ACTION_VIEW, Uri.parse(url))) {
                AppPrefKey.updateDismissed.saveBoolean(true)
            }.show()
        }
    }
}
