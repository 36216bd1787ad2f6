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
        adapter.adapterState = StatefulItemAdapter.AdapterState.EMPTY_VIEW
        assertEquals(1, adapter.itemCount)
        assertEquals(41, adapter.getItemViewType(0))

        adapter.adapterState = StatefulItemAdapter.AdapterState.ITEMS
        adapter.footerShown = true
        assertEquals(3, adapter.itemCount)
        assertEquals(42, adapter.getItemViewType(2))
    }

    @Test
    fun loadMoreFiresOnceWhenTheEndComesIntoView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = Rows()
        var loads = 0
        adapter.setOnLoadMoreListener { loads++ }
        adapter.addAllItems(listOf("a", "b", "c"))
        adapter.footerShown = true
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list, ViewGroup.LayoutParams(100, 1000))
        ShadowLooper.idleMainLooper()

        adapter.checkLoadMore()
        adapter.checkLoadMore()
        assertEquals(1, loads)
    }

    @Test
    fun aReplacedAdapterNoLongerLoadsOnScroll() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val old = Rows()
        var loads = 0
        old.setOnLoadMoreListener { loads++ }
        old.addAllItems(listOf("a", "b", "c"))
        old.footerShown = true
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); adapter = old }
        activity.setContentView(list, ViewGroup.LayoutParams(100, 100))
        ShadowLooper.idleMainLooper()

        list.adapter = Rows().apply { addAllItems(List(30) { "row $it" }) }
        ShadowLooper.idleMainLooper()
        list.scrollBy(0, 50)
        assertEquals(0, loads)
    }
}
