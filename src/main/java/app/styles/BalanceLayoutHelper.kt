/*
 * Puts the saved balance into a given FrameLayout, creating its text view on the first call and
 * reusing it on later calls.
 */
package app.styles

import ResourceText.ResourceHelper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import app.events.formatDecimal
import app.prefs.UserPrefKey
import com.imaylike.fd.R

/**
 * Shows the saved balance (kept in hundredths) in the balance block, e.g. 1099 as "10.99 <currency>".
 */
object BalanceLayoutHelper {
    private const val TAG = "balance_text"

    fun setup(layout: FrameLayout?) {
        layout ?: return
        // The view is found by its tag, so calling setup again updates one centred view rather
        // than stacking new ones; a null layout does nothing.
        val textView = layout.findViewWithTag<TextView>(TAG) ?: TextView(layout.context).apply {
            tag = TAG
            textSize = 18f
            setTextColor(ResourceHelper.getColor(R.color.text_main_color))
            layout.addView(this, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            ))
        }
        // A missing balance counts as 0, and dividing by 100.0 keeps the hundredths as a fraction.
        textView.text = formatDecimal((UserPrefKey.balance.long ?: 0L) / 100.0)
    }
}
