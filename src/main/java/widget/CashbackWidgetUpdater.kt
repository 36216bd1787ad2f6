package widget

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.ixritec.common.managers.widget.WidgetUpdateWorker
import tools.toolsAppContext

/**
 * Hands the cashback counts to the home-screen widget: the caller has stored them where the widget
 * reads them (-1 when unknown), and this has the widgets redrawn in the background.
 */
object CashbackWidgetUpdater {

    fun update(count: Int?, total: Int?) {
        WorkManager.getInstance(toolsAppContext).enqueue(OneTimeWorkRequest.from(WidgetUpdateWorker::class.java))
    }
}
