/*
 * Wraps the Adjoe SDK as an offerwall provider: initialize stores the activity and passes appKey,
 * appId and the user id to Adjoe.init, with this object as the listener whose two callbacks report
 * the init result. Readiness combines Adjoe's own state with a sticky showFailed flag, and show
 * launches Adjoe's offerwall intent directly.
 */
package quanofen

import app.ads.AdNetworkType
import ads.AdProvider
import android.app.Activity
import android.content.Context
import android.content.Intent
import io.adjoe.sdk.Adjoe
import io.adjoe.sdk.AdjoeInitialisationListener

class AdjoeAdapter : AdProvider(), AdjoeInitialisationListener {

    override val type = AdNetworkType.ADJOE

    private var context: Context? = null

    /**
     * Set when launching the offerwall throws; nothing in this class clears it, so once true it
     * keeps isReady and canRetry false.
     */
    private var showFailed = false

    private var appKey: String? = null
    private var appId: String? = null

    override fun isInitRequired(params: Map<String, String>): Boolean {
        return true
    }

    override fun isReady(): Boolean {
        // Before initialize has stored a context, Adjoe.canShowOfferwall cannot be asked, so
        // readiness falls back to the inherited isInitialized and the failure flag.
        val ctx = context
        return if (ctx != null) {
            Adjoe.isInitialized() && !showFailed && Adjoe.canShowOfferwall(ctx)
        } else {
            isInitialized() && !showFailed
        }
    }

    override fun isAdAvailable() = false

    override fun getOfferwallIntent(activity: Activity): Intent? {
        return null
    }

    override fun onInitialisationFinished() {
        notifyInitResult(true)
    }

    override fun onInitialisationError(e: Exception?) {
        notifyInitResult(false)
    }

    fun initSdk(context: Activity, userId: String?, appKey: String?, appId: String?) {
        this.appKey = appKey
        this.appId = appId
        // Both keys are needed for Adjoe.init; if either is missing the failure is reported at
        // once and no listener callback follows.
        if (appId != null && appKey != null) {
            val options = Adjoe.Options()
                .setUserId(userId)
            Adjoe.init(context, appKey, options, this)
        } else {
            notifyInitResult(false)
        }
    }

    override fun initialize(context: Activity, userId: String?, params: Map<String, String>) {
        this.context = context
        initSdk(context, userId, params["appKey"], params["appId"])
    }

    override fun show(activity: Activity): Boolean {
        return try {
            this.isShowing = true
            activity.startActivity(Adjoe.getOfferwallIntent(activity))
            this.isShowing = false
            true
        } catch (e: Exception) {
            showFailed = true
            this.isShowing = false
            false
        }
    }

    override fun canRetry(): Boolean {
        return !showFailed
    }

    override fun requiresActivity(): Boolean {
        return false
    }

    override fun release() {
        super.release()
        context = null
    }

    public fun isShowFailed(): Boolean {
        return showFailed
    }
}
