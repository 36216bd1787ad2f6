/*
 * Shows a list of items in a RecyclerView, with two kinds of extra row. When adapterState is not
 * ITEMS, a single state view (progress, empty or connection failed) replaces all items. Otherwise
 * an optional footer after the last item shows a spinner or a retry button. Subclasses supply the
 * item view types, holders and binding. Once the adapter is attached, a scroll listener calls
 * checkLoadMore, which fires the OnLoadMoreListener near the end of the list and sets loadingMore.
 * The caller then clears loadingMore, adds the new items, and drives the footer through
 * footerShown or showConnectionFailed.
 */
package com.ixritec.common.gui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.imaylike.fd.R
import settings.ThemeSettings
import app.paging.LoadingViewHolder
import ResourceText.ResourceHelper
import app.ui.setTint

abstract class StatefulItemAdapter<M, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var recyclerView: RecyclerView? = null
    private var endReached: Boolean = false
    @set:JvmName("assignLoadingMore")
    var loadingMore: Boolean = false
    var adapterState: AdapterState = AdapterState.ITEMS
        /**
         * The row count and every view type change with the state, so the whole list is redrawn
         * rather than single rows.
         */
        @JvmName("assignAdapterState") set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * The footer always sits at position items.size, right after the last item, so every footer
     * notification uses that size.
     */
    var items: ArrayList<M> = ArrayList()
    private var connectionFailed: Boolean = false
    private var progressVisibility: Int = 0
    private var loadMoreListener: OnLoadMoreListener? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null

    fun setLoadingMore(loading: Boolean) {
        loadingMore = loading
    }

    fun setAdapterState(state: AdapterState) {
        adapterState = state
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        loadMoreListener = listener
    }

    /**
     * Appends at the end; a shown footer shifts down one position and stays after the new item.
     */
    fun addItem(item: M) {
        val positionStart: Int = items.size
        items.add(positionStart, item)
        notifyItemInserted(positionStart)
    }

    /**
     * An empty list notifies an empty range at items.size.
     */
    fun addAllItems(newData: List<M>) {
        val positionStart: Int = items.size
        items.addAll(newData)
        notifyItemRangeInserted(positionStart, newData.size)
    }

    fun getItem(position: Int): M {
        return items.get(position)
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun getDataSize(): Int {
        return items.size
    }

    /**
     * The footer is rebound at items.size, where onBindViewHolder switches it to the retry view.
     * With no footer shown, only the flag changes, and it takes effect when the footer next binds.
     */
    fun showConnectionFailed() {
        this.connectionFailed = true
        val loadingPosition: Int = items.size
        if (footerShown) {
            notifyItemChanged(loadingPosition)
        }
    }

    fun clearConnectionFailed() {
        this.connectionFailed = false
        val loadingPosition: Int = items.size
        if (footerShown) {
            notifyItemChanged(loadingPosition)
        }
    }

    protected abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): VH

    protected abstract fun getItemType(position: Int): Int

    protected abstract fun bindItem(holder: VH, position: Int)

    /**
     * Ids are positions, so an item's id changes when rows before it are inserted or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A state view is the only row, whatever items holds. In ITEMS mode a shown footer adds one
     * row, e.g. 20 items with the footer gives 21.
     */
    override fun getItemCount(): Int {
        if (adapterState !== AdapterState.ITEMS) {
            return 1
        } else {
            return items.size + (if (footerShown) 1 else 0)
        }
    }

    /**
     * Positions below items.size get the subclass type, and position items.size is the footer. In
     * the other states the single row uses the state's value as its view type.
     */
    override fun getItemViewType(position: Int): Int {
        if (adapterState === AdapterState.ITEMS) {
            if (position == items.size) {
                if (!endReached) {
                    // Footer row that shows loading or retry
                    return 42
                } else {
                    return getItemType(position)
                }
            } else {
                return getItemType(position)
            }
        } else {
            return adapterState.getValue()
        }
    }

    @set:JvmName("assignFooterShown")
    var footerShown: Boolean = false
        set(footer) {
            // Notifying only on a real change, and after the field is set, keeps the notified
            // insert or removal in step with getItemCount, which already counts the footer from
            // the new value.
            val dirty = field != footer
            field = footer
            if (!dirty) {
                return
            }
            if (!footer) {
                notifyItemRemoved(items.size)
            } else {
                notifyItemInserted(items.size)
            }
        }

    fun setFooterShown(footer: Boolean) {
        footerShown = footer
    }

    /**
     * Fires when the last visible row is one of the last two rows. With 20 items and a footer,
     * itemCount is 21, so a last visible position of 19 or 20 triggers. It also needs a shown
     * footer, no load in flight and a listener.
     */
    fun checkLoadMore() {
        // Throws until recyclerView is assigned in onAttachedToRecyclerView. Other layout managers
        // never trigger loading.
        val m: RecyclerView.LayoutManager? = recyclerView!!.getLayoutManager()
        if (m is LinearLayoutManager) {
            if (m.findLastVisibleItemPosition() >= (itemCount - 2)
                && footerShown
                && !loadingMore && loadMoreListener != null
            ) {
                loadingMore = true
                loadMoreListener!!.onLoadMore()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // State views only get their icon and text tinted to contrast with the theme, and only
        // when the inflated layout contains info_tv.
        if (adapterState !== AdapterState.ITEMS) {
            if (holder is ItemViewHolder) {
                if (holder.itemView.findViewById<View?>(R.id.info_tv) != null) {
                    val iv: ImageView = holder.itemView.findViewById<ImageView>(R.id.info_iv)
                    val textView: TextView = holder.itemView.findViewById<TextView>(R.id.info_tv)
                    val color = if (ThemeSettings.IS_WHITE_APP) R.color.black else R.color.white
                    iv.setTint(color)
                    textView.setTextColor(ResourceHelper.getColor(color))
                }
            }
            return
        }
        if (getItemViewType(position) == 42) {
            val loadingViewHolder: LoadingViewHolder = holder as LoadingViewHolder
            if (!connectionFailed) {
                loadingViewHolder.showLoading()
            } else {
                loadingViewHolder.showRetry()
            }
        } else {
            // Unchecked cast, so the subclass's createItemViewHolder must return VH for every one
            // of its own view types.
            bindItem(holder as VH, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // In a state other than ITEMS the view type is not consulted; the holder is built for the
        // current state.
        if (adapterState !== AdapterState.ITEMS) {
            return createStateViewHolder(parent, adapterState)
        } else if (viewType == 42) {
            val view: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_item,
                    parent,
                    false)
            view.setVisibility(progressVisibility)
            val loadingViewHolder = LoadingViewHolder(view)
            // Retry clicks clear the failure and ask checkLoadMore to request the page again.
            loadingViewHolder.retryLayout.setOnClickListener(View.OnClickListener { v: View -> onRetryClick(v) })
            return loadingViewHolder
        } else {
            return createItemViewHolder(parent, viewType)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // Only vertical movement counts, so a purely horizontal scroll never requests a load.
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (Math.abs(dy) > 0) {
                    checkLoadMore()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }
        }
        recyclerView.addOnScrollListener(scrollListener!!)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // The list may get another adapter; this one's load-more must not follow its scrolling.
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
    }

    /**
     * Clearing first rebinds the footer to the spinner before the new request can fire.
     */
    private fun onRetryClick(v: View) {
        clearConnectionFailed()
        checkLoadMore()
    }

    fun interface OnLoadMoreListener {
        fun onLoadMore()
    }

    enum class AdapterState constructor(private val value: Int) {
        PROGRESS(43),
        CONNECTION_FAILED(40),
        EMPTY_VIEW(41),
        ITEMS(0);

        fun getValue(): Int {
            return value
        }
    }

    companion object
    /**
     * Called only for states other than ITEMS; any state without its own branch gets the
     * connection-failed layout.
     */
    private fun createStateViewHolder(parent: ViewGroup, adapterState: AdapterState): RecyclerView.ViewHolder {
        when (adapterState) {
            AdapterState.PROGRESS -> {
                val progressView: View = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.progress_view_layout, parent, false)
                return ItemViewHolder(progressView)
            }
            AdapterState.EMPTY_VIEW -> {
                val emptyView: View = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.empty_layout, parent, false)
                return ItemViewHolder(emptyView)
            }
            AdapterState.CONNECTION_FAILED -> {
                val errorView: View = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.connection_failed_layout, parent, false)
                return ItemViewHolder(errorView)
            }
            else -> {
                val internalErrorView: View = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.connection_failed_layout, parent, false)
                return ItemViewHolder(internalErrorView)
            }
        }
    }
}
