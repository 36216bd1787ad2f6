// Stand-in for the Fyber offer wall SDK's logger (see com.fyber.Fyber), which is not served here.
package com.fyber.utils

import android.util.Log

object FyberLogger {

    private var enabled = false

    @JvmStatic
    fun enableLogging(enable: Boolean) {
        enabled = enable
    }

    internal fun log(message: String) {
        if (enabled) Log.d("Fyber", message)
    }
}
