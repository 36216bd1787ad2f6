package widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import app.prefs.AppPrefKey
import tools.toolsAppContext

/**
 * Hands the cashback counts to the home-screen widget: it stores them where the widget reads them
 * (-1 when unknown) and asks the app's widgets, if any are placed, to redraw.
 */
object CashbackWidgetUpdater {
    private const val PROVIDER = "com.ixritec.common.gui.widget.GldWidgetProvider"

    fun update(count: Int?, total: Int?) {
        AppPrefKey.cashbackCount.int = count ?: -1
        AppPrefKey.cashbackTotalCount.int = total ?: -1
        // The provider is named by class, so this does not depend on the widget's code.
        val provider = ComponentName(toolsAppContext, PROVIDER)
        val ids = AppWidgetManager.getInstance(toolsAppContext).getAppWidgetIds(provider)
        if (ids.isNotEmpty()) {
            toolsAppContext.sendBroadcast(
                Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setComponent(provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            )
        }
    }
}
