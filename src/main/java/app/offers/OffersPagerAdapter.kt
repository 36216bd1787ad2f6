package app.offers

import app.fragments.CampaignsFragment
import com.sysalin.ui.fragments.TransactionFragment
import app.fragments.PopularFragment
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * setSortOrder must run before the pager asks for the count or a fragment, since both use !! on
 * sortOrder.
 */
class OffersPagerAdapter(activity: AppCompatActivity?) : FragmentStateAdapter(activity!!) {

    private var sortOrder: IntArray? = null

    /**
     * Keys are the values used in sortOrder, not page positions. Each request gets a new instance,
     * as the pager asks again for a page it has let go.
     */
    private val fragments: HashMap<Int, () -> Fragment> = hashMapOf(
        1 to ::CampaignsFragment,
        2 to ::TransactionFragment,
        0 to ::PopularFragment
    )

    override fun createFragment(position: Int): Fragment = fragments[sortOrder!![position]]!!()

    override fun getItemCount(): Int = sortOrder!!.size

    /**
     * Maps page position to fragment key. For example, [1, 0, 2] gives campaigns, popular,
     * history.
     */
    fun setSortOrder(defaultFragmentSort: IntArray) {
        sortOrder = defaultFragmentSort
    }
}
