/*
 * Drives the Fyber offerwall through a request cycle: initSdk starts Fyber with the app id, user
 * id and GDPR consent and creates an OfferWallRequester with this object as callback. Each
 * onResume asks for a new offerwall intent; onAdAvailable caches it and marks the wall available,
 * while onRequestError drops it. isReady and show both depend on that cached intent, so nothing
 * can be shown until a request has succeeded.
 */
package quanofen

import app.ads.AdNetworkType
import com.fyber.requesters.OfferWallRequester
import com.fyber.requesters.RequestCallback
import com.fyber.requesters.RequestError
import ads.AdProvider
import com.fyber.Fyber
import com.fyber.utils.FyberLogger
import app.offerwalls.OfferwallManager
import android.app.Activity
import android.content.Intent

class FyberAdapter : AdProvider(), RequestCallback {

    override val type = AdNetworkType.FYBER

    /**
     * Last intent delivered by onAdAvailable, or null before any success or after a request error;
     * show returns false while it is null.
     */
    private var offerwallIntent: Intent? = null
    private var offerwallRequest: OfferWallRequester? = null
    private var appId: String? = null

    override fun isReady(): Boolean {
        return offerwallIntent != null
    }

    override fun isAdAvailable() = false

    override fun getOfferwallIntent(activity: Activity): Intent? {
        return offerwallIntent
    }

    override fun isInitRequired(params: Map<String, String>): Boolean {
        val appId = this.appId
        // Only a change of appId forces a new initialize; a null stored appId always does.
        return !(appId != null && appId == params["appId"])
    }

    override fun initialize(context: Activity, userId: String?, params: Map<String, String>) {
        initSdk(context, userId, params["appId"])
    }

    override fun onResume(activity: Activity) {
        // A fresh intent is requested on every resume. initSdk must have run first, or the !!
        // throws. isShowing stays true until onAdAvailable or onRequestError clears it.
        offerwallRequest!!.request(activity)
        isShowing = true
    }

    override fun show(activity: Activity): Boolean {
        offerwallIntent?.let {
            activity.startActivity(it)
            return true
        }
        return false
    }

    override fun canRetry() = true

    override fun requiresActivity(): Boolean {
        return false
    }

    override fun onAdAvailable(intent: Intent) {
        offerwallIntent = intent
        isShowing = false
        setOfferWallAvailable(true)
        listener?.onContentReady(this)
    }

    override fun onRequestError(requestError: RequestError) {
        isShowing = false
        offerwallIntent = null
    }

    fun initSdk(context: Activity, userId: String?, appId: String?) {
        this.appId = appId
        FyberLogger.enableLogging(true)
        // appId must not be null here; a missing appId param throws before Fyber is started or any
        // init result is reported.
        Fyber.with(appId!!, context).withUserId(userId).start()
        Fyber.setGdprConsent(OfferwallManager.consentProvider(), context)
        offerwallRequest = OfferWallRequester.create(this)
        // Success is reported right after setup. Readiness for showing comes later through
        // onAdAvailable.
        notifyInitResult(true)
    }
}
