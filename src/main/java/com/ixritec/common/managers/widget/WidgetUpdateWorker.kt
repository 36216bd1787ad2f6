/*
 * A WorkManager task that calls GldWidgetProvider.updateAll with the application context on a
 * background thread and then reports success.
 */
package com.ixritec.common.managers.widget

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.ixritec.common.gui.widget.GldWidgetProvider

class WidgetUpdateWorker(
    appContext: Context, workerParams: WorkerParameters
) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        GldWidgetProvider.updateAll(applicationContext)
        return Result.success()
    }
}
