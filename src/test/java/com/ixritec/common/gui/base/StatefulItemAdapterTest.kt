/*
 * Tests StatefulItemAdapter through Rows, a subclass with one item type whose rows are TextViews
 * 10 pixels high. A non-ITEMS state shows one state row in place of the items, and the footer is
 * counted after the items. The load-more listener fires once while the list's end is in view. A
 * list whose adapter was replaced no longer calls the old adapter's listener on scroll.
 */
package com.ixritec.common.gui.base

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StatefulItemAdapterTest {

    private class Rows : StatefulItemAdapter<String, RecyclerView.ViewHolder>() {
        override fun createItemViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { height = 10 }) {}
        override fun getItemType(position: Int) = 1
        override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = getItem(position)
        }
    }

    @Test
    fun stateRowReplacesItemsAndFooterFollowsThem() {
        val adapter = Rows()
        adapter.addAllItems(listOf("a", "b"))
        // Two items are held, yet EMPTY_VIEW reports a single row, whose view type is 41.
        adapter.adapterState = StatefulItemAdapter.AdapterState.EMPTY_VIEW
        assertEquals(1, adapter.itemCount)
        assertEquals(41, adapter.getItemViewType(0))

        adapter.adapterState = StatefulItemAdapter.AdapterState.ITEMS
        adapter.footerShown = true
        // Two items plus the footer make 3, and the footer sits after them at position 2, with
        // type 42.
        assertEquals(3, adapter.itemCount)
        assertEquals(42, adapter.getItemViewType(2))
    }

    /** Three rows and the footer, in a list of the given height on a new activity's screen. */
    private fun Rows.shownInList(height: Int, onLoadMore: () -> Unit): RecyclerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        setOnLoadMoreListener { onLoadMore() }
        addAllItems(listOf("a", "b", "c"))
        footerShown = true
        // Inside apply, this@shownInList names the Rows receiver, not the RecyclerView being
        // configured.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); adapter = this@shownInList }
        activity.setContentView(list, ViewGroup.LayoutParams(100, height))
        // Runs the pending layout so the rows are bound before the caller checks anything.
        ShadowLooper.idleMainLooper()
        return list
    }

    @Test
    fun loadMoreFiresOnceWhenTheEndComesIntoView() {
        val adapter = Rows()
        var loads = 0
        // At 1000 pixels high the list holds the three 10-pixel rows and the footer, so its end is
        // in view.
        adapter.shownInList(1000) { loads++ }

        adapter.checkLoadMore()
        // A second check while the end is still in view must not fire the listener again.
        adapter.checkLoadMore()
        assertEquals(1, loads)
    }

    @Test
    fun aReplacedAdapterNoLongerLoadsOnScroll() {
        var loads = 0
        val list = Rows().shownInList(100) { loads++ }

        // The new adapter has no listener and 30 rows, 300 pixels in a 100-pixel list, so the list
        // can scroll; any load could only come from the old adapter.
        list.adapter = Rows().apply { addAllItems(List(30) { "row $it" }) }
        ShadowLooper.idleMainLooper()
        list.scrollBy(0, 50)
        assertEquals(0, loads)
    }
}
