package analytics

import com.google.firebase.analytics.FirebaseAnalytics
import logging.Logger

/**
 * The app's event log: each event goes to the app's log and to Firebase Analytics, each error to the
 * app's log.
 */
object Analytics {
    private var firebase: FirebaseAnalytics? = null

    fun init(analytics: FirebaseAnalytics) {
        firebase = analytics
    }

    fun logEvent(name: String) {
        Logger.log("event: %s", name)
        firebase?.logEvent(name, null)
    }

    fun logError(name: String, error: Any?) {
        Logger.e("error event: %s: %s", name, error)
    }
}
