/*
 * Adapts the ayeT publisher SDK as an offerwall provider. initialize records appId and placement
 * and, only when the SDK is not yet initialized, starts it with a balance callback that reports
 * the init result and offerwall availability. Readiness is read straight from
 * AyetSdk.isInitialized, and show opens the offerwall for the stored placement.
 */
package quanofen

import app.ads.AdNetworkType
import ads.AdProvider
import android.app.Activity
import android.content.Intent
import com.ayetstudios.publishersdk.AyetSdk
import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback
import com.ayetstudios.publishersdk.messages.SdkUserBalance

class AyetAdapter : AdProvider() {

    override val type = AdNetworkType.AYET

    private var placement: String? = null
    private var appId: String? = null

    override fun isInitRequired(params: Map<String, String>): Boolean {
        // Re-initialisation is skipped only when a stored appId exists and both appId and
        // placement match the new params; for example stored appId "a" with placement null matches
        // params holding appId "a" and no placement key.
        val appId = this.appId
        return !(appId != null && appId == params["appId"] &&
                this.placement == params["placement"])
    }

    override fun isReady(): Boolean {
        return AyetSdk.isInitialized()
    }

    override fun isAdAvailable() = false

    override fun getOfferwallIntent(activity: Activity): Intent? {
        return null
    }

    override fun onResume(activity: Activity) {}

    override fun initialize(context: Activity, userId: String?, params: Map<String, String>) {
        initSdk(context, userId, params["appId"], params["appKey"], params["placement"])
    }

    override fun show(activity: Activity): Boolean {
        AyetSdk.showOfferwall(activity.application, placement)
        return true
    }

    override fun canRetry() = true

    override fun requiresActivity(): Boolean {
        return false
    }

    fun initSdk(context: Activity, userId: String?, appId: String?, appKey: String?, placement: String?) {
        this.appId = appId
        this.placement = placement
        // If the SDK is already up, no callback runs, so this call reports no init result; only
        // the new appId and placement take effect.
        if (!AyetSdk.isInitialized()) {
            AyetSdk.init(context.application, userId, object : UserBalanceCallback {
                override fun userBalanceInitialized(sdkUserBalance: SdkUserBalance) {
                    // The SDK state is re-read rather than assumed, and the same value drives both
                    // the init result and the offerwall's availability.
                    val initialized = AyetSdk.isInitialized()
                    notifyInitResult(initialized)
                    setOfferWallAvailable(initialized)
                }

                override fun userBalanceChanged(sdkUserBalance: SdkUserBalance) {}
                override fun initializationFailed() {
                    notifyInitResult(false)
                }
            }, appKey)
        }
    }
}
