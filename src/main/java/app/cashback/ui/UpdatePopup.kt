package app.cashback.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.ViewCompat
import com.imaylike.fd.R
import kotlinx.android.synthetic.main.update_popup.view.*
import launcher.launchSettingsActivity
import util.colorOf
import util.scaleToSize

/**
 * Full-screen popup. With a null intent the update button is hidden. The listener only hears about
 * dismissals that did not come from dismiss().
 */
class UpdatePopup(activity: Activity, intent: Intent?, listener: (() -> Unit)?) {

    /**
     * Inflated with no parent, so the popup window sets the size of the content, not the layout
     * root.
     */
    private val contentView = activity.layoutInflater.inflate(R.layout.update_popup, null)

    init {
        contentView.apply {
            buttonUpdate.run {
                if (intent == null)
                    visibility = View.GONE
                else
                    setOnClickListener { this@apply.context.launchSettingsActivity(intent) }
            }
        }
    }

    /**
     * Created after the init block, so buttonUpdate is already set up. The dismiss listener reads
     * dismissed only when a dismissal happens, after every property has been initialised.
     */
    private val popupWindow = PopupWindow(
        contentView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ).apply {
        isTouchable = true
        isFocusable = true
        // Touches outside the content never close the popup.
        isOutsideTouchable = false
        // The listener is only told about dismissals not requested through dismiss()
        setOnDismissListener {
            if (!dismissed)
                listener?.invoke()
        }
        // The bitmap background is scaled to the view's width and height, so it needs a finished
        // layout. Until then, the work is put off to the first layout change.
        if (ViewCompat.isLaidOut(contentView) && !contentView.isLayoutRequested) {
            val attributes = activity.obtainStyledAttributes(
                R.style.UpdatePopupStyle, intArrayOf(R.attr.custom_background)
            )
            // Index 0 is custom_background, the only attribute requested.
            val background = attributes.getDrawable(0)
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
            // The TypedArray must be recycled after its values are read.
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
                    // The listener removes itself, so the background is built only once, on the
                    // first layout.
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

    fun dismiss(): UpdatePopup {
        // This must be set before popupWindow.dismiss(), so the dismiss listener skips the
        // listener call.
        dismissed = true
        popupWindow.dismiss()

        return this@UpdatePopup
    }

    fun isShowing(): Boolean {
        return popupWindow.isShowing
    }

    fun show(): UpdatePopup {
        // The flag is reset so a later dismissal by the system notifies the listener again.
        dismissed = false
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0)

        return this@UpdatePopup
    }
}
