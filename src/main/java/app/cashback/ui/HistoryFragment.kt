/*
 * Shows the user's reward event history as a paged list with pull-to-refresh and a spinner that
 * filters between all events and balance changes. refreshData requests the first page with a null
 * cursor, and showEvents replaces both eventList and the adapter rows with the result. Each later
 * page is fetched from nextCursor by the adapter's load-more listener and added by appendEvents.
 * eventList keeps every loaded event unfiltered, while the adapter only ever holds applyFilter's
 * subset of it, so a filter change rebuilds the rows without a request. Views are looked up
 * through viewCache, which onDestroyView empties.
 */
package app.cashback.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.events.UserProfile
import app.events.MainUserManager
import app.events.formatDecimal
import api.RewardsApi
import ResourceText.ResourceHelper
import ResourceText.colorRes as getColor
import ResourceText.stringRes as getString
import app.styles.DefaultStyles
import app.ui.hide
import app.ui.makeInvisible
import app.ui.show
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseFragment
import com.ixritec.common.gui.base.StatefulItemAdapter
import com.ixritec.common.gui.base.StatefulItemAdapter.AdapterState
import com.ixritec.common.network.models.others.EventDto
import com.ixritec.common.network.models.others.EventsListResponse
import com.ixritec.common.network.models.others.KindType
import settings.ThemeSettings
import api.ApiResult
import java.util.Date

class HistoryFragment : BaseFragment(R.layout.fragment_history, R.string.support_events_history.getString()) {
    /**
     * Built once per fragment instance, so it outlives any single view hierarchy and is reattached
     * to the RecyclerView in initUI.
     */
    private val adapter = HistoryAdapter()
    /**
     * Cursor for the next page; null means no further page, and both showEvents and appendEvents
     * hide the footer when it is null.
     */
    private var nextCursor: Long? = null
    /**
     * Raw events from every page loaded since the last refresh, kept so a new filter can be
     * applied without reloading.
     */
    private var eventList: MutableList<EventDto> = mutableListOf()

    /**
     * Swipe is disabled while the request runs; showEvents enables it again on success and leaves
     * it disabled on failure.
     */
    private fun refreshData() {
        (getCachedView(R.id.history_swipe_refresh) as SwipeRefreshLayout).isEnabled = false
        launchRequest(
            execution = { RewardsApi.loadHistory(null) },
            callback = { showEvents(it) }
        )
    }

    private fun showEvents(apiResult: ApiResult<EventsListResponse>?) {
        if(apiResult != null && apiResult.isSuccess) {
            val sortSpinner = getCachedView(R.id.history_sort_spinner) as Spinner
            sortSpinner.show()
            adapter.setFooterShown(true)
            val swipeRefresh = getCachedView(R.id.history_swipe_refresh) as SwipeRefreshLayout
            swipeRefresh.isRefreshing = false
            swipeRefresh.isEnabled = true
            adapter.setAdapterState(AdapterState.ITEMS)
            val eventsListResponse = apiResult.data!!

            // The empty message appears only if the adapter also has no data; otherwise the else
            // branch replaces the old rows with the new, empty list.
            if (eventsListResponse.events!!.isEmpty() && adapter.getDataSize() == 0) {
                (getCachedView(R.id.history_empty_tv) as TextView).show()
                val emptyDrawableId = if (ThemeSettings.IS_WHITE_APP) {
                    R.drawable.ic_empty_black
                } else {
                    R.drawable.ic_empty
                }
                (getCachedView(R.id.history_empty_tv) as TextView).setCompoundDrawablesWithIntrinsicBounds(
                    ResourceHelper.getDrawable(emptyDrawableId),
                    null,
                    null,
                    null
                )
                (getCachedView(R.id.history_recycler) as RecyclerView).hide()
                sortSpinner.hide()
            } else {
                (getCachedView(R.id.history_empty_tv) as TextView).hide()
                (getCachedView(R.id.history_recycler) as RecyclerView).show()
                sortSpinner.show()
                // Both lists are cleared before refilling so a refresh replaces earlier pages
                // rather than appending to them.
                adapter.clearItems()
                eventList.clear()
                eventList.addAll(eventsListResponse.events!!)
                adapter.addAllItems(currentFilteredEvents())
                nextCursor = eventsListResponse.nextCursor
                // A null cursor marks the last page, so the footer goes; otherwise checkLoadMore
                // is scheduled to continue paging.
                if (nextCursor == null) {
                    adapter.setFooterShown(false)
                } else {
                    scheduleLoadMore()
                }
            }
        } else {
            (getCachedView(R.id.history_sort_spinner) as Spinner).hide()
            // On failure the spinner is hidden, swipe stays off and the adapter switches to its
            // connection-failed state.
            adapter.setFooterShown(false)
            val swipeRefresh = getCachedView(R.id.history_swipe_refresh) as SwipeRefreshLayout
            swipeRefresh.isRefreshing = false
            swipeRefresh.isEnabled = false
            adapter.setAdapterState(AdapterState.CONNECTION_FAILED)
        }
    }

    /**
     * Starts as ALL and is changed only by the spinner listener.
     */
    private var filter = FilterType.ALL

    /**
     * BALANCE_CHANGE keeps only INCOME and OUTCOME events, dropping every other kind; for kinds
     * [INCOME, other, OUTCOME] it returns two events.
     */
    private fun applyFilter(list: List<EventDto>): List<EventDto> = when (filter) {
        FilterType.ALL -> list
        FilterType.BALANCE_CHANGE -> list.filter { it.kind == KindType.INCOME || it.kind == KindType.OUTCOME }
    }

    /**
     * Set by create before the fragment is shown; when true, initUI preselects the balance filter.
     */
    private var openedFromBalance: Boolean = false

    private var historyProvider: UserProfile? = null

    val viewCache = mutableMapOf<Int, View>()

    /**
     * Looks a view up once and caches it; a miss is not cached, so a lookup made before the view
     * exists is retried on the next call.
     */
    fun getCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = this.view?.findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenStyles.addAll(DefaultStyles.listStyles)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed layout and must not be returned after the view is
        // recreated.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first page load starts once the view exists.
        refreshData()
    }

    override fun initUI(view: View, savedInstanceState: Bundle?) {
        historyProvider = UserProfile.current;

        // Entry order must match onItemSelected: position 0 is all events, position 1 is balance
        // changes.
        val sortingAdapter = ArrayAdapter(
            requireContext(), R.layout.events_history_spinner_dropdown_item, arrayListOf(
                R.string.support_events_history_sort_all.getString(),
                R.string.support_events_history_sort_balance.getString()
            )
        )
        sortingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val sortSpinner = view.findViewById<Spinner>(R.id.history_sort_spinner)
        sortSpinner.adapter = sortingAdapter
        sortSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
                // Only the filter changes; the rows are rebuilt from eventList, and no request is
                // made.
                filter = if (position == 1) FilterType.BALANCE_CHANGE else FilterType.ALL
                adapter.clearItems()
                adapter.addAllItems(currentFilteredEvents())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                filter = FilterType.ALL
                adapter.clearItems()
                adapter.addAllItems(currentFilteredEvents())
            }

        }
        if (openedFromBalance) {
            // Selecting position 1 leads the listener to set BALANCE_CHANGE and rebuild the rows.
            sortSpinner.setSelection(1)
        }

        val manager = LinearLayoutManager(view.context)
        manager.orientation = LinearLayoutManager.VERTICAL

        (view.findViewById<RecyclerView>(R.id.history_recycler)).run {
            this.layoutManager = manager
            adapter = this@HistoryFragment.adapter
        }

        // Shows the progress state with a footer until the first page arrives.
        adapter.setAdapterState(AdapterState.PROGRESS)
        adapter.setFooterShown(true)
        // Marks the adapter as loading, fetches the page at nextCursor inside doAsync and passes
        // the result to appendEvents through doOnUi.
        adapter.setOnLoadMoreListener(object : StatefulItemAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                adapter.setLoadingMore(true)
                doAsync {
                    val result = RewardsApi.loadHistory(nextCursor)
                    doOnUi {
                        appendEvents(result)
                    }
                }
            }
        })

        (view.findViewById<SwipeRefreshLayout>(R.id.history_swipe_refresh)).run {
            setOnRefreshListener(refreshListener)
            // Pull-to-refresh stays off until showEvents enables it after a successful load.
            isEnabled = false
        }
    }

    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        refreshData()
    }

    /**
     * Posts checkLoadMore to run 100 ms later on the RecyclerView's queue, after the rows just
     * added.
     */
    private fun scheduleLoadMore() {
        (getCachedView(R.id.history_recycler) as RecyclerView).postDelayed({ adapter.checkLoadMore() }, 100L)
    }

    private fun currentFilteredEvents(): List<EventDto> = applyFilter(eventList)

    /**
     * On success, all new events go to eventList but only the filtered ones reach the adapter. For
     * example, a page of three events with one INCOME under BALANCE_CHANGE grows eventList by
     * three and the rows by one. A null or empty page ends paging by hiding the footer and leaves
     * nextCursor unchanged. On failure the loading flag is cleared and the adapter shows its
     * connection failure.
     */
    fun appendEvents(apiResult: ApiResult<EventsListResponse>?) {
        if (apiResult != null && apiResult.isSuccess) {
            adapter.setLoadingMore(false)
            val eventsListResponse = apiResult.data!!
            if (eventsListResponse.events != null && eventsListResponse.events!!.isNotEmpty()) {
                eventList.addAll(eventsListResponse.events!!)
                adapter.addAllItems(applyFilter(eventsListResponse.events!!))
                nextCursor = eventsListResponse.nextCursor
                if (nextCursor == null) {
                    adapter.setFooterShown(false)
                    return
                }
                scheduleLoadMore()
                return
            }
            adapter.setFooterShown(false)
        } else {
            adapter.setLoadingMore(false)
            adapter.showConnectionFailed()
        }
    }

    private enum class FilterType {
        ALL,
        BALANCE_CHANGE
    }

    private inner class HistoryAdapter : StatefulItemAdapter<EventDto, EventViewHolder>() {
        /**
         * Every row uses one view type.
         */
        override fun getItemType(pos: Int): Int = 0

        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
            val inflated = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_history, parent, false)
            // Each registered hint style is applied to every newly inflated row.
            for (hintStyle in DefaultStyles.hintStyles) {
                hintStyle.onViewCreated(this@HistoryFragment.requireActivity(), inflated, null)
            }
            return EventViewHolder(inflated)
        }

        override fun bindItem(holder: EventViewHolder, position: Int) {
            holder.bind(getItem(position))
        }
    }

    private inner class EventViewHolder : RecyclerView.ViewHolder {
        private var event: EventDto? = null

        private val messageView: TextView = itemView.findViewById(R.id.events_history_item_message_tv)
        private val dateView: TextView = itemView.findViewById(R.id.events_history_item_date_tv)
        private val countView: TextView = itemView.findViewById(R.id.events_history_item_count_tv)
        private val sumView: TextView = itemView.findViewById(R.id.events_history_item_sum_tv)

        constructor(itemView: View) : super(itemView)

        /**
         * Binds one event to its row; it requires a non-null dto.
         */
        fun bind(dto: EventDto?) {
            this.event = dto

            messageView.text = dto!!.message
            dateView.text = MainUserManager.dateFormat.format(Date(dto.date))
            // A count is shown, in parentheses, only when it is 2 or more; a count of 1 leaves the
            // field empty.
            if (dto.count < 2) {
                countView.setText("")
            } else {
                countView.setText("(${dto.count})")
            }

            // The sum is divided by 100 before formatting, so 1250 becomes formatDecimal(12.5) and
            // an INCOME event shows "+" before it, in green with the up icon.
            val sum = formatDecimal(dto.sum / 100.0)
            when (dto.kind) {
                KindType.INCOME -> Triple(
                    "+" + sum,
                    R.color.green,
                    R.drawable.ic_up
                )
                KindType.OUTCOME -> Triple(
                    "-" + sum,
                    R.color.red,
                    R.drawable.ic_down
                )
                else -> {
                    sumView.makeInvisible()
                    return
                }
            }.let { (text, colorId, iconId) ->
                sumView.show()
                sumView.setTextColor(colorId.getColor())
                sumView.text = text
                sumView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    iconId,
                    0,
                    0,
                    0
                )
            }
        }
    }

    companion object {
        /**
         * Creates the fragment through its no-argument constructor and sets openedFromBalance
         * directly on the new instance.
         */
        fun create(openedFromBalance: Boolean = false): HistoryFragment =
            HistoryFragment::class.java.getConstructor().newInstance().also {
                it.openedFromBalance = openedFromBalance
            }

    }

}
