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
import api.ExecutionContext
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseFragment
import com.ixritec.common.gui.util.views.CashbackProgressbar
import com.ixritec.common.network.models.cashback.CashbackCommonResponse
import core.Analytics
import core.ConnectivityUtils
import core.ResourceText
import events.CashbackNotifier
import format.NumberFormatter
import api.ApiResult
import app.prefs.AppPrefKey
import app.res.ResourceIds
import settings.ThemeSettings
import app.styles.DefaultStyles
import app.ui.AlertDialogKt
import app.ui.ToastKt
import app.ui.ViewKt
import app.events.AppUtilsKt

class CashbackFragment : BaseFragment(
    R.layout.cashback,
    ResourceText.getString(R.string.main_menu_cashback_title)
) {
    private val viewCache = mutableMapOf<Int, View>()
    private val currencyCode = AppUtilsKt.getPluralNameOrMany()

    private fun showStartState() {
        // These casts assume the view exists; a null from getCachedView makes them throw.
        ViewKt.hide(getCachedView(ResourceIds.cashbackDataLayout) as ConstraintLayout)
        ViewKt.show(getCachedView(ResourceIds.startStateLayout) as ConstraintLayout)
        val updateProgress = getCachedView(ResourceIds.loadingProgressBar) as ProgressBar
        ViewKt.hide(updateProgress)
        val startBtn = getCachedView(ResourceIds.startButton) as Button
        startBtn.isActivated = true
        startBtn.text = ResourceText.getString(R.string.cashback_start_btn_text)
        val config = ThemeSettings.getConfig()
        var cash = NumberFormatter.getCurrencyLabel(
            config.getCurrencyId(),
            currencyCode
        ).uppercase()
        val cashback = getCachedView(ResourceIds.mainTitleStartStateText) as TextView
        AppUtilsKt.setMarkdownText(cashback, cash)
        startBtn.setOnClickListener { startCashback() }
    }

    private fun onTakeCashbackClick(f: CashbackCommonResponse, view: View) {
        // The take request is sent only once count reaches totalCount. Otherwise the dialog shows
        // the required total; for 3 of 10 it shows 10.
        if (f.getCount() >= f.getTotalCount()) {
            takeCashback()
        } else
            AlertDialogKt.createDialogForFragment(this) {
                setMessage(NumberFormatter.getStringFor(f.getTotalCount()))
                setOkButton{}
            }.show()
    }

    private fun loadCashbackState() {
        runSafelyWithErrorDialog {
            launchWithLoading(
                loader = { ExecutionContext.getCashbackData() },
                onResult = { _, k -> processCashbackState(k) }
            )
        }
    }

    private fun handleTakeResult(k: ApiResult<CashbackCommonResponse>) {
        val r = ExecutionContext.handleResult(k, requireActivity()) ?: return
        // Stored before notifying, so the saved pair matches what listeners receive.
        AppPrefKey.cashbackTotalCount.saveInt(r.getTotalCount())
        AppPrefKey.cashbackCount.saveInt(r.getCount())
        CashbackNotifier.onCashbackUpdated(r.getCount(), r.getTotalCount())
        showCashbackData(r)
    }

    private fun handleStartResult(k: ApiResult<CashbackCommonResponse>) {
        val res = ExecutionContext.handleResult(k, requireActivity()) ?: return
        // Logged only after handleResult has accepted the response.
        Analytics.logEvent("cashback_started")
        AppPrefKey.cashbackTotalCount.saveInt(res.getTotalCount())
        AppPrefKey.cashbackCount.saveInt(res.getCount())
        CashbackNotifier.onCashbackUpdated(res.getCount(), res.getTotalCount())
        showCashbackData(res)
    }

    private fun showLoadingState() {
        val bar = getCachedView(ResourceIds.cashbackDataLayout) as ConstraintLayout
        ViewKt.hide(bar)
        val startView = getCachedView(ResourceIds.startStateLayout) as ConstraintLayout
        ViewKt.hide(startView)
        ViewKt.show(getCachedView(ResourceIds.loadingProgressBar) as ProgressBar)
        val refreshLayout = getCachedView(ResourceIds.swipeRefreshLayout) as SwipeRefreshLayout
        // Disabled so a pull-to-refresh cannot start while a load runs; showCashbackData turns it
        // back on.
        refreshLayout.isEnabled = false
    }

    private fun showCashbackData(response: CashbackCommonResponse) {
        ViewKt.show(getCachedView(ResourceIds.cashbackDataLayout) as ConstraintLayout)
        // Every successful load, including a refresh, ends here, so this is where refreshing is
        // re-enabled and the spinner stopped.
        ViewKt.show(getCachedView(ResourceIds.swipeRefreshLayout) as SwipeRefreshLayout)
        (getCachedView(ResourceIds.swipeRefreshLayout) as SwipeRefreshLayout).isEnabled = true
        (getCachedView(ResourceIds.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
        val cash = getCachedView(ResourceIds.startStateLayout) as ConstraintLayout
        ViewKt.hide(cash)
        ViewKt.hide(getCachedView(ResourceIds.loadingProgressBar) as ProgressBar)
        val config = NumberFormatter.getCurrencyLabel(
            response.getTotalCount().toLong(),
            currencyCode
        ).uppercase()
        val cashback = getCachedView(ResourceIds.mainTitleText) as TextView
        AppUtilsKt.setMarkdownText(cashback, config)
        val tasks = getCachedView(ResourceIds.tasksCountText) as TextView
        tasks.text = response.getCount().toString()
        val tasksText = getCachedView(ResourceIds.tasksCaptionText) as TextView
        tasksText.text = ResourceText.getString(R.string.cashback_completed_tasks_text)
        val progress = getCachedView(ResourceIds.tasksCounterProgressBar) as CashbackProgressbar
        // On failure fall back to the loading state and report an error
        progress.setRange(0, response.getTotalCount(), {
            showLoadingState()
            ToastKt.makeToast(R.string.main_internal_error_message)
        })
        progress.setProgress(response.getCount(), {
            val p = getCachedView(ResourceIds.tasksCounterProgressBar) as CashbackProgressbar
            p.rebuildItems(0)
        })
        val imageView = getCachedView(ResourceIds.cashbackImage) as ImageView
        imageView.isEnabled = response.getCount() >= response.getTotalCount()
        val cache = getCachedView(ResourceIds.swipeRefreshLayout) as SwipeRefreshLayout
        cache.setOnRefreshListener { onRefresh() }
        val value = getCachedView(ResourceIds.valueText) as TextView
        // Formats with the default locale and one decimal, so 12.34 shows as "12.3" or "12,3".
        value.text = String.format("%.1f", response.getValue())
        val valueHundred = getCachedView(ResourceIds.valueCaptionText) as TextView
        valueHundred.text = NumberFormatter.formatHundred(response.getValue())
        val valueTotal = getCachedView(ResourceIds.valueTotalText) as TextView
        valueTotal.text = NumberFormatter.formatAmount(response.getValueTotal())
        val getBtn = getCachedView(ResourceIds.getButton) as Button
        getBtn.text = ResourceText.getString(R.string.cashback_get_btn_text)
        getBtn.isActivated = response.getCount() >= response.getTotalCount()
        // The listener is set even when the button is not activated, so the check in
        // onTakeCashbackClick is what gates the request.
        getBtn.setOnClickListener { onTakeCashbackClick(response, it) }
    }

    private fun takeCashback() {
        runSafelyWithErrorDialog {
            launchWithLoading(
                loader = { ExecutionContext.takeCashbackRequest() },
                onResult = { _, k -> handleTakeResult(k) }
            )
        }
    }

    private fun processCashbackState(k: ApiResult<CashbackCommonResponse>?) {
        // An unauthorized result shows the start screen instead of data. -1 marks both stored
        // counts as unset, and listeners get nulls.
        if (k != null && ExecutionContext.isUnauthorized(k)) {
            AppPrefKey.cashbackTotalCount.saveInt(-1)
            AppPrefKey.cashbackCount.saveInt(-1)
            CashbackNotifier.onCashbackUpdated(null, null)
            showStartState()
            return
        }
        // A null result, or one handleResult rejects, leaves the screen and the stored counts
        // unchanged.
        val response = ExecutionContext.handleResult(k, requireActivity()) ?: return
        AppPrefKey.cashbackTotalCount.saveInt(response.getTotalCount())
        AppPrefKey.cashbackCount.saveInt(response.getCount())
        CashbackNotifier.onCashbackUpdated(response.getCount(), response.getTotalCount())
        showCashbackData(response)
    }

    private fun startCashback() {
        runSafelyWithErrorDialog {
            launchWithLoading(
                loader = { ExecutionContext.startCashbackRequest() },
                onResult = { _, k -> handleStartResult(k) }
            )
        }
    }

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
        decors.addAll(DefaultStyles.subtitleStyles2)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so clearing here keeps the next view
        // from getting stale instances.
        clearViewCache()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the fragment always reloads the state.
        loadCashbackState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val offline = getCachedView(ResourceIds.offlineLayout) as FrameLayout
        // The offline layout reflects connectivity only at the moment the view is created.
        ViewKt.setVisibilityState(offline, ConnectivityUtils.isOnline(this))
        showLoadingState()
    }

    companion object {
        fun create(): CashbackFragment {
            // Relies on the public no-argument constructor this class has.
            return CashbackFragment::class.java.getConstructor().newInstance()
        }
    }

    /**
     * Looks up a view by id once and keeps it until clearViewCache. A miss returns null and is not
     * cached, so a later call tries again; a miss happens when there is no view hierarchy yet or
     * the id is unknown.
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
