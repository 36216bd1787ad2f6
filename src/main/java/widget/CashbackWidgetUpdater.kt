package widget

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.prefs.AppPrefKey
import com.ixritec.common.managers.widget.WidgetUpdateWorker
import tools.toolsAppContext

/**
 * Hands the cashback counts to the home-screen widget: it stores them where the widget reads them
 * (-1 when unknown) and has the widgets redrawn in the background.
 */
object CashbackWidgetUpdater {

    fun update(count: Int?, total: Int?) {
        AppPrefKey.cashbackCount.int = count ?: -1
        AppPrefKey.cashbackTotalCount.int = total ?: -1
        WorkManager.getInstance(toolsAppContext).enqueue(OneTimeWorkRequest.from(WidgetUpdateWorker::class.java))
    }
}
