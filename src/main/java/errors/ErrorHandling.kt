package errors

import android.content.Context
import android.os.Handler
import android.os.Looper
import logging.Logger

/**
 * Reports errors that no code caught: each is logged, and shown to the user as a toast when it
 * happens on a background thread, which the app survives; the main thread's ones go on to the
 * system's handler.
 */
object ErrorHandling {

    fun init(context: Context, showToastFunction: (String) -> Unit) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        val mainHandler = Handler(Looper.getMainLooper())
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            Logger.e(error, "uncaught error in %s", thread.name)
            if (thread === Looper.getMainLooper().thread) {
                previous?.uncaughtException(thread, error)
            } else {
                mainHandler.post { showToastFunction(error.message ?: error.toString()) }
            }
        }
    }
}
