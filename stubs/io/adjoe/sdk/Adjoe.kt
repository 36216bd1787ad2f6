// Stand-in for the adjoe SDK (io.adjoe.sdk), which is not served here (it is published only in
// adjoe's own repository) and whose offerwall needs adjoe's servers. init succeeds for a
// non-blank SDK hash and reports on the main looper; the offerwall intent opens AdjoeActivity,
// which closes at once. isAdjoeProcess is true only in the app's ":adjoe" process.
package io.adjoe.sdk

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

object Adjoe {

    class Options {
        private var userId: String? = null

        fun setUserId(userId: String?): Options {
            this.userId = userId
            return this
        }
    }

    private var initialized = false

    @JvmStatic
    fun init(context: Context, sdkHash: String, options: Options?, listener: AdjoeInitialisationListener?) {
        Handler(Looper.getMainLooper()).post {
            if (sdkHash.isBlank()) {
                listener?.onInitialisationError(IllegalArgumentException("the SDK hash is blank"))
            } else {
                initialized = true
                listener?.onInitialisationFinished()
            }
        }
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun canShowOfferwall(context: Context): Boolean = initialized

    @JvmStatic
    fun getOfferwallIntent(context: Context): Intent {
        check(initialized) { "adjoe is not initialized" }
        return Intent(context, AdjoeActivity::class.java)
    }

    @JvmStatic
    fun isAdjoeProcess(): Boolean = Application.getProcessName()?.endsWith(":adjoe") == true
}

interface AdjoeInitialisationListener {
    fun onInitialisationFinished()

    fun onInitialisationError(exception: Exception?)
}
