package analytics

import logging.Logger

/**
 * The app's event log: each event and error goes to the app's log under its name.
 */
object Analytics {

    fun logEvent(name: String) {
        Logger.log("event: %s", name)
    }

    fun logError(name: String, error: Any?) {
        Logger.e("error event: %s: %s", name, error)
    }
}
