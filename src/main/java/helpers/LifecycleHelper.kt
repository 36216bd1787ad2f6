package helpers

import android.app.Activity

/**
 * The app's kill switch, watched by one activity: once the app is marked terminated (this build
 * may no longer be used), the activity's callback runs, at once while it is resumed, otherwise on
 * its next resume.
 */
class LifecycleHelper {
    private var onTerminated: (() -> Unit)? = null
    private var resumed = false

    fun attach(activity: Activity, onTerminated: () -> Unit) {
        this.onTerminated = onTerminated
        synchronized(attached) { attached.add(this) }
        checkTerminated()
    }

    fun detach() {
        onTerminated = null
        synchronized(attached) { attached.remove(this) }
    }

    fun pause() {
        resumed = false
    }

    fun resume() {
        resumed = true
        checkTerminated()
    }

    private fun checkTerminated() {
        if (terminated && resumed) onTerminated?.invoke()
    }

    companion object {
        private val attached = mutableSetOf<LifecycleHelper>()

        @Volatile
        var terminated = false
            private set

        /**
         * Marks the app terminated; every attached activity is told once it is resumed.
         */
        fun terminate() {
            terminated = true
            synchronized(attached) { attached.toList() }.forEach { it.checkTerminated() }
        }
    }
}
