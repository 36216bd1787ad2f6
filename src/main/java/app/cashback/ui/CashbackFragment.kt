/*
 * Runs the cashback screen, which switches between three visible states: a loading spinner, a
 * start prompt and a data panel with a progress bar and a take button. The view starts in the
 * loading state. onStart and pull-to-refresh fetch the current state through RewardsApi, and
 * processCashbackState then either resets the stored counts and shows the start prompt, or saves
 * count and totalCount to AppPrefKey, notifies CashbackNotifier and fills the data panel. The
 * start and take buttons send their own requests, and their handlers repeat that same save, notify
 * and show sequence. Every view lookup goes through an id-keyed cache that is emptied when the
 * view is destroyed.
 */
package app.cashback.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.RewardsApi
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseFragment
import com.ixritec.common.gui.util.views.CashbackProgressbar
import com.ixritec.common.network.models.cashback.CashbackCommonResponse
import analytics.Analytics
import ResourceText.isOnline
import ResourceText.ResourceHelper
import events.CashbackNotifier
import api.ApiResult
import app.prefs.AppPrefKey
import app.styles.DefaultStyles
import app.ui.createDialogForFragment
import app.ui.makeToast
import app.ui.hide
import app.ui.show
import app.ui.setVisibilityState
import app.events.formatAmount
import app.events.formatCount
import app.events.formatDecimal
import app.events.getPluralNameOrMany
import app.events.runSafelyWithErrorDialog
import app.events.setMarkdown

class CashbackFragment : BaseFragment(
    R.layout.cashback,
    ResourceHelper.getString(R.string.main_menu_cashback_title)
) {
    /**
     * Filled lazily by getCachedView and cleared in onDestroyView, so a recreated view hierarchy
     * is searched afresh instead of reusing views from a destroyed layout.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Computed once when the fragment is constructed, before any view exists, and used upper-cased
     * as the start-state title.
     */
    private val currencyCode = getPluralNameOrMany()

    private fun showStartState() {
        (getCachedView(R.id.cashbackDataLayout) as ConstraintLayout).hide()
        (getCachedView(R.id.startStateLayout) as ConstraintLayout).show()
        val updateProgress = getCachedView(R.id.loadingProgressBar) as ProgressBar
        updateProgress.hide()
        val startBtn = getCachedView(R.id.startButton) as Button
        startBtn.isActivated = true
        startBtn.text = ResourceHelper.getString(R.string.cashback_start_btn_text)
        var cash = currencyCode.uppercase()
        val cashback = getCachedView(R.id.mainTitleStartStateText) as TextView
        cashback.setMarkdown(cash)
        // setOnClickListener replaces any earlier listener, so showing this state repeatedly still
        // leaves one click handler on the button.
        startBtn.setOnClickListener { startCashback() }
    }

    /**
     * Sends the take request only when the completed count has reached the total. For example,
     * count 3 and totalCount 5 shows a dialog whose message is "5" instead.
     */
    private fun onTakeCashbackClick(f: CashbackCommonResponse, view: View) {
        if (f.count >= f.totalCount) {
            takeCashback()
        } else
            createDialogForFragment {
                setMessage(f.totalCount.toString())
                setOkButton{}
            }.show()
    }

    /**
     * The response, or its failure, is passed to processCashbackState; runSafelyWithErrorDialog
     * wraps the launch.
     */
    private fun loadCashbackState() {
        runSafelyWithErrorDialog {
            launchRequest({ RewardsApi.getCashbackData() }) { processCashbackState(it) }
        }
    }

    private fun handleTakeResult(k: ApiResult<CashbackCommonResponse>) {
        // A null from handleResult ends the handler without saving, notifying or redrawing
        // anything.
        val r = RewardsApi.handleResult(k, requireActivity()) ?: return
        AppPrefKey.cashbackTotalCount.saveInt(r.totalCount)
        AppPrefKey.cashbackCount.saveInt(r.count)
        CashbackNotifier.onCashbackUpdated(r.count, r.totalCount)
        showCashbackData(r)
    }

    private fun handleStartResult(k: ApiResult<CashbackCommonResponse>) {
        val res = RewardsApi.handleResult(k, requireActivity()) ?: return
        // Logged only after handleResult returned a response, so failed start requests are not
        // counted.
        Analytics.logEvent("cashback_started")
        AppPrefKey.cashbackTotalCount.saveInt(res.totalCount)
        AppPrefKey.cashbackCount.saveInt(res.count)
        CashbackNotifier.onCashbackUpdated(res.count, res.totalCount)
        showCashbackData(res)
    }

    /**
     * Swipe refresh is disabled while loading, so a pull cannot start a second request until
     * showCashbackData enables it again.
     */
    private fun showLoadingState() {
        val bar = getCachedView(R.id.cashbackDataLayout) as ConstraintLayout
        bar.hide()
        val startView = getCachedView(R.id.startStateLayout) as ConstraintLayout
        startView.hide()
        (getCachedView(R.id.loadingProgressBar) as ProgressBar).show()
        val refreshLayout = getCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        refreshLayout.isEnabled = false
    }

    private fun showCashbackData(response: CashbackCommonResponse) {
        (getCachedView(R.id.cashbackDataLayout) as ConstraintLayout).show()
        (getCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout).show()
        (getCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isEnabled = true
        (getCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
        val cash = getCachedView(R.id.startStateLayout) as ConstraintLayout
        cash.hide()
        (getCachedView(R.id.loadingProgressBar) as ProgressBar).hide()
        val config = formatCount(response.totalCount).uppercase()
        val cashback = getCachedView(R.id.mainTitleText) as TextView
        cashback.setMarkdown(config)
        val tasks = getCachedView(R.id.tasksCountText) as TextView
        tasks.text = response.count.toString()
        val tasksText = getCachedView(R.id.tasksCaptionText) as TextView
        tasksText.text = ResourceHelper.getString(R.string.cashback_completed_tasks_text)
        val progress = getCachedView(R.id.tasksCounterProgressBar) as CashbackProgressbar
        // On failure fall back to the loading state and report an error
        progress.setRange(0, response.totalCount, {
            showLoadingState()
            makeToast(R.string.main_internal_error_message)
        })
        // The second argument resets the same bar to 0; when it is called is decided by
        // CashbackProgressbar.
        progress.setProgress(response.count, {
            val p = getCachedView(R.id.tasksCounterProgressBar) as CashbackProgressbar
            p.setProgress(0)
        })
        val imageView = getCachedView(R.id.cashbackImage) as ImageView
        // Uses the same count >= totalCount test as onTakeCashbackClick, so at 5 of 5 the image is
        // enabled and the button activated. Below that, the button still takes clicks and shows
        // the dialog.
        imageView.isEnabled = response.count >= response.totalCount
        val cache = getCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        // Pull-to-refresh is wired here rather than in onViewCreated, so it only works once data
        // has been shown.
        cache.setOnRefreshListener { onRefresh() }
        val value = getCachedView(R.id.valueText) as TextView
        // String.format uses the default locale. For example, value 12.34 shows as "12.3", or
        // "12,3" where the decimal separator is a comma.
        value.text = String.format("%.1f", response.value)
        val valueHundred = getCachedView(R.id.valueCaptionText) as TextView
        valueHundred.text = formatDecimal(response.value, false)
        val valueTotal = getCachedView(R.id.valueTotalText) as TextView
        valueTotal.text = formatAmount(response.valueTotal)
        val getBtn = getCachedView(R.id.getButton) as Button
        getBtn.text = ResourceHelper.getString(R.string.cashback_get_btn_text)
        getBtn.isActivated = response.count >= response.totalCount
        // The lambda captures this response, so a click checks the counts from the most recently
        // displayed data.
        getBtn.setOnClickListener { onTakeCashbackClick(response, it) }
    }

    private fun takeCashback() {
        runSafelyWithErrorDialog {
            launchRequest({ RewardsApi.takeCashbackRequest() }) { handleTakeResult(it) }
        }
    }

    /**
     * An unauthorized result stores -1 for both counts, sends nulls to listeners and shows the
     * start prompt. A null result skips that check and goes to handleResult.
     */
    private fun processCashbackState(k: ApiResult<CashbackCommonResponse>?) {
        if (k != null && RewardsApi.isUnauthorized(k)) {
            AppPrefKey.cashbackTotalCount.saveInt(-1)
            AppPrefKey.cashbackCount.saveInt(-1)
            CashbackNotifier.onCashbackUpdated(null, null)
            showStartState()
            return
        }
        val response = RewardsApi.handleResult(k, requireActivity()) ?: return
        AppPrefKey.cashbackTotalCount.saveInt(response.totalCount)
        AppPrefKey.cashbackCount.saveInt(response.count)
        CashbackNotifier.onCashbackUpdated(response.count, response.totalCount)
        showCashbackData(response)
    }

    /**
     * On success, handleStartResult logs the start and switches straight to the data panel.
     */
    private fun startCashback() {
        runSafelyWithErrorDialog {
            launchRequest({ RewardsApi.startCashbackRequest() }) { handleStartResult(it) }
        }
    }

    /**
     * Reloads through the same path as onStart.
     */
    private fun onRefresh() {
        loadCashbackState()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.logEvent("Show Cashback")
        val decors = screenStyles
        // Appends to the base class's screenStyles list once per fragment instance.
        decors.addAll(DefaultStyles.cashbackStyles)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen refreshes the data.
        loadCashbackState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val offline = getCachedView(R.id.offlineLayout) as FrameLayout
        // The offline layout is shown when offline, as connectivity is at the moment the view is
        // created.
        offline.setVisibilityState(!requireContext().isOnline())
        // onViewCreated runs before onStart, so the spinner shows until the first load answers.
        showLoadingState()
    }

    companion object {
        fun create(): CashbackFragment {
            // Reflection calls the no-argument constructor this class declares.
            return CashbackFragment::class.java.getConstructor().newInstance()
        }
    }

    /**
     * Returns the cached view, or looks it up in the current view and caches it if found. Misses
     * are not cached, so a later call retries. Callers cast the result with a non-null as, so they
     * must run while the view exists and contains the id.
     */
    fun getCachedView(view: Int): View? {
        val cached = viewCache[view]
        if (cached != null) {
            return cached
        } else {
            val cache = this.view?.findViewById<View?>(view)
            if (cache != null) {
                viewCache[view] = cache
                return cache
            }
        }
        return null
    }
}
