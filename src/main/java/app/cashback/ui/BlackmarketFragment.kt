package app.cashback.ui

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.res.ResourceIds
import app.ui.hide
import app.ui.show
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseFragment
import com.ixritec.common.gui.util.views.BlackmarketTop
import com.ixritec.common.network.models.blackmarket.BlackmarketTopItemDto
import app.common.ResourceText

class BlackmarketFragment : BaseFragment(
    R.layout.blackmarket_top,
    ResourceText.getString(R.string.main_menu_blackmarket_title)
) {

    /**
     * lateinit and set only by newInstance; onViewCreated throws if the fragment was built any
     * other way.
     */
    private lateinit var topItems: List<BlackmarketTopItemDto>
    private var useTopLayout = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retained across configuration changes so topItems and useTopLayout, kept only in fields,
        // outlive activity recreation.
        setRetainInstance(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pull-to-refresh is disabled because the items are fixed when the fragment is created.
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.blackmarket_swipe_refresh)?.setEnabled(false)
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.blackmarket_swipe_refresh).setRefreshing(false)
        requireView().findViewById<ProgressBar>(ResourceIds.blackmarket_progress).hide()
        requireView().findViewById<ConstraintLayout>(ResourceIds.blackmarket_top_label).show()
        requireView().findViewById<NestedScrollView>(ResourceIds.blackmarket_top_labels).show()

        // useTopLayout picks which of two containers shows the items, and the other is hidden.
        if (useTopLayout) {
            requireView().findViewById<ConstraintLayout>(ResourceIds.blackmarket_wide_label).hide()

            requireView().findViewById<ConstraintLayout>(ResourceIds.blackmarket_top_layout).show()
            val top: BlackmarketTop = requireView().findViewById<BlackmarketTop>(ResourceIds.blackmarket_top)
            // screenWide is always true in this branch.
            top.setTopItems(topItems, screenWide = useTopLayout)
        } else {
            requireView().findViewById<ConstraintLayout>(ResourceIds.blackmarket_top_layout).hide()

            requireView().findViewById<ConstraintLayout>(ResourceIds.blackmarket_wide_label).show()
            val top: BlackmarketTop = requireView().findViewById<BlackmarketTop>(ResourceIds.blackmarket_wide)
            // screenWide is always false in this branch.
            top.setTopItems(topItems, screenWide = useTopLayout)
        }
    }

    companion object Factory {
        fun newInstance(topItems: List<BlackmarketTopItemDto>, useTopLayout: Boolean): BlackmarketFragment =
            BlackmarketFragment::class.java.getConstructor().newInstance().apply {
                // A copy, so later changes to the caller's list do not change what this fragment
                // shows.
                this.topItems = topItems.toList()
                this.useTopLayout = useTopLayout
            }
    }
}
