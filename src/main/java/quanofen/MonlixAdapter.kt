/*
 * Wraps the Monlix offers screen: initSdk builds MonlixOffers when both appId and user id are
 * present and reports the result, and show starts the screen. Availability is toggled rather than
 * queried, turned off after each show and on again in every onResume.
 */
package quanofen

import app.ads.AdNetworkType
import ads.AdProvider
import android.app.Activity
import android.content.Intent
import app.resources.MonlixOffers

class MonlixAdapter : AdProvider() {

    override val type = AdNetworkType.MONLIX

    /**
     * Set only by initSdk; false after an init with a missing appId or user id, so isReady stays
     * false until a later init succeeds.
     */
    private var ready = false
    private var appId: String? = null

    override fun isInitRequired(params: Map<String, String>): Boolean {
        val appId = this.appId
        return !(appId != null && appId == params["appId"])
    }

    override fun isReady(): Boolean {
        return ready
    }

    override fun isAdAvailable() = false

    override fun getOfferwallIntent(activity: Activity): Intent? {
        return null
    }

    override fun onResume(activity: Activity) {
        setOfferWallAvailable(true)
    }

    override fun initialize(context: Activity, userId: String?, params: Map<String, String>) {
        initSdk(context, userId, params["appId"])
    }

    override fun show(activity: Activity): Boolean {
        MonlixOffers.start(activity)
        // Cleared right after launching so the wall is not offered again until the next onResume.
        setOfferWallAvailable(false)
        return true
    }

    override fun canRetry() = true

    override fun requiresActivity(): Boolean {
        return false
    }

    fun initSdk(context: Activity, userId: String?, appId: String?) {
        this.appId = appId
        if (appId != null && userId != null) {
            MonlixOffers.Builder().setAppId(appId)
                .setUserId(userId)
                .build(context)
            ready = true
            notifyInitResult(true)
            setOfferWallAvailable(true)
        } else {
            ready = false
            notifyInitResult(false)
        }
    }
}
