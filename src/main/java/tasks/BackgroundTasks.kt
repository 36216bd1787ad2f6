package tasks

import androidx.work.Configuration
import androidx.work.WorkManager
import tools.toolsAppContext

/**
 * Sets up the runner of the app's background work (the widget updates).
 */
object BackgroundTasks {

    fun start() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(toolsAppContext, Configuration.Builder().build())
    }
}
