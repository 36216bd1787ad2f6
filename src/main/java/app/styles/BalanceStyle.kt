/*
 * Finds one frame layout in the created screen and passes it to BalanceLayoutHelper.setup, with no
 * null check on the lookup.
 */
package app.styles

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.res.ResourceIds

class BalanceStyle : ScreenStyle {
    override fun onViewCreated(activity: Activity, rootView: View, savedInstanceState: Bundle?) {
        val balanceLayout = rootView.findViewById<FrameLayout>(ResourceIds.resId2131427457)
        BalanceLayoutHelper.setup(balanceLayout)
    }
}
