/*
 * Shows a ranked list of blackmarket items, either from a list handed in or loaded from the server
 * for one pay system. onViewCreated picks the path. With no pay system it draws the stored list at
 * once in one of two containers. Otherwise it requests the pay system's data and fills both
 * containers. The factory methods set the fields on a new instance before it is attached; they are
 * not written to a Bundle, so onCreate retains the instance to keep them.
 */
package app.cashback.ui

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.imaylike.fd.R.id as ResourceIds
import api.ApiResult
import app.errordialogs.showApiResultErrorDialog
import app.network.api.blackmarketInfo
import app.ui.hide
import app.ui.show
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseFragment
import com.ixritec.common.gui.util.views.BlackmarketTop
import com.ixritec.common.network.models.blackmarket.BlackmarketTopItemDto
import com.ixritec.common.network.models.withdrawal.PaySystemDto
import ResourceText.ResourceHelper

class BlackmarketFragment : BaseFragment(
    R.layout.blackmarket_top,
    ResourceHelper.getString(R.string.main_menu_blackmarket_title)
) {

    /**
     * Set only by newInstance(topItems, useTopLayout); showTopItems reads it whenever paySystem is
     * null, and reading it unset throws UninitializedPropertyAccessException.
     */
    private lateinit var topItems: List<BlackmarketTopItemDto>
    /**
     * Picks the container that showTopItems fills and is also passed as the lucky flag, so the top
     * container always gets lucky colours and the wide one unlucky.
     */
    private var useTopLayout = true

    /**
     * Set by newInstance(paySystem): the screen then loads that pay system's winners and losers.
     */
    private var paySystem: PaySystemDto? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fields set by the factories live only in this instance, so retaining it across
        // configuration changes is what keeps them.
        setRetainInstance(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Copying the mutable property to a local lets Kotlin smart-cast it to non-null for
        // loadTop.
        val paySystem = paySystem
        if (paySystem == null) showTopItems() else loadTop(paySystem)
    }

    /**
     * The winners go in the top container with the lucky colours, the losers in the wide one with
     * the unlucky colours. A failed load shows the error and leaves the progress running.
     */
    private fun loadTop(paySystem: PaySystemDto) {
        // Pull-to-refresh is switched off so the gesture cannot start a spinner on this screen.
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.blackmarket_swipe_refresh).setEnabled(false)
        // The callback treats a result with null data as a failure; any other result carries the
        // winners and losers.
        launchRequest(
            execution = { ApiResult.of { paySystem.blackmarketInfo() } },
            callback = { result ->
                val data = result.data
                if (data == null) {
                    requireActivity().showApiResultErrorDialog(result)
                } else {
                    // Hides the progress and reveals the labels and both list containers, since
                    // this view shows winners and losers together.
                    requireView().findViewById<ProgressBar>(ResourceIds.blackmarket_progress).hide()
                    requireView().findViewById<NestedScrollView>(ResourceIds.blackmarket_top_labels).show()
                    requireView().findViewById<ConstraintLayout>(ResourceIds.blackmarket_top_layout).show()
                    requireView().findViewById<ConstraintLayout>(ResourceIds.blackmarket_wide_label).show()
                    requireView().findViewById<BlackmarketTop>(ResourceIds.blackmarket_top).setTopItems(data.winners, lucky = true)
                    requireView().findViewById<BlackmarketTop>(ResourceIds.blackmarket_wide).setTopItems(data.losers, lucky = false)
                }
            }
        )
    }

    /**
     * Shows one list only: with useTopLayout true, the top layout is shown and the wide label
     * hidden; with false, the reverse.
     */
    private fun showTopItems() {
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.blackmarket_swipe_refresh)?.setEnabled(false)
        // Clears any refresh indicator still showing before the list appears.
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.blackmarket_swipe_refresh).setRefreshing(false)
        requireView().findViewById<ProgressBar>(ResourceIds.blackmarket_progress).hide()
        requireView().findViewById<ConstraintLayout>(ResourceIds.blackmarket_top_label).show()
        requireView().findViewById<NestedScrollView>(ResourceIds.blackmarket_top_labels).show()

        if (useTopLayout) {
            requireView().findViewById<ConstraintLayout>(ResourceIds.blackmarket_wide_label).hide()

            requireView().findViewById<ConstraintLayout>(ResourceIds.blackmarket_top_layout).show()
            val top: BlackmarketTop = requireView().findViewById<BlackmarketTop>(ResourceIds.blackmarket_top)
            // lucky is always true in this branch: the top container holds the winners' colours.
            top.setTopItems(topItems, lucky = useTopLayout)
        } else {
            requireView().findViewById<ConstraintLayout>(ResourceIds.blackmarket_top_layout).hide()

            requireView().findViewById<ConstraintLayout>(ResourceIds.blackmarket_wide_label).show()
            val top: BlackmarketTop = requireView().findViewById<BlackmarketTop>(ResourceIds.blackmarket_wide)
            // lucky is always false in this branch.
            top.setTopItems(topItems, lucky = useTopLayout)
        }
    }

    companion object Factory {
        fun newInstance(topItems: List<BlackmarketTopItemDto>, useTopLayout: Boolean): BlackmarketFragment =
            BlackmarketFragment::class.java.getConstructor().newInstance().apply {
                // toList makes a new list, so later changes to the caller's list do not reach this
                // screen.
                this.topItems = topItems.toList()
                this.useTopLayout = useTopLayout
            }

        /**
         * The blackmarket screen of one pay system, as FragmentActivity's BLACKMARKET tag opens
         * it.
         */
        fun newInstance(paySystem: PaySystemDto?): BlackmarketFragment =
            BlackmarketFragment::class.java.getConstructor().newInstance().apply {
                // A null pay system sends onViewCreated to showTopItems, which then needs
                // topItems.
                this.paySystem = paySystem
            }
    }
}
