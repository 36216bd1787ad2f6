/*
 * Wraps the AdGate Media SDK as an offer-wall-only AdProvider. initializeSdk stores the app and
 * user ids and creates the SDK singleton once, then reports the result. loadAd requests the offer
 * wall on the UI thread, and its two callbacks set offerWallReady and report loading and
 * availability to the base class. isReady needs both the SDK instance and a successful load. After
 * the wall shown by show finishes, it is marked not ready and reloaded; loadAd and show
 * dereference adGateMedia and appId with !!, so initializeSdk must run first.
 */
package quanofen

import android.app.Activity
import android.content.Intent
import com.adgatemedia.sdk.classes.AdGateMedia
import app.ads.AdNetworkType
import ads.AdProvider

class AdGateAdapter : AdProvider() {

    private val networkType = AdNetworkType.ADGATE

    private var adGateMedia: AdGateMedia? = null
    private var appId: String? = null
    private var userId: String? = null
    private var offerWallReady: Boolean = false

    override fun isAdAvailable(): Boolean {
        return false
    }

    override fun isInitRequired(config: Map<String, String>): Boolean {
        // Re-initialization is needed when no app id is stored yet or the config's "appId"
        // differs, e.g. stored "a" and config "b" gives true.
        return appId == null || appId != config!!.get("appId")
    }

    override fun initialize(activity: Activity, adUnitId: String?, config: Map<String, String>) {
        // The adUnitId argument becomes the user id passed later to loadOfferWall.
        initializeSdk(activity, adUnitId, config!!.get("appId"))
    }

    override fun isReady(): Boolean {
        return adGateMedia != null && offerWallReady
    }

    override fun show(activity: Activity): Boolean {
        // The completion callback clears readiness and starts a new load, so a later show gets a
        // fresh wall.
        adGateMedia!!.showOfferWall(activity) {
            offerWallReady = false

            setOfferWallAvailable(false)
            loadAd(activity)
        }

        return true
    }

    override fun loadAd(activity: Activity?) {
        // A null activity skips loading entirely and leaves the loading flag untouched.
        activity?.let { act ->
            act.runOnUiThread {
                setOfferWallLoading(true)

                adGateMedia!!.loadOfferWall(act, appId!!, userId, HashMap(),
                    {
                        offerWallReady = true

                        setOfferWallLoading(false)
                        setOfferWallAvailable(true)
                    },
                    {
                        offerWallReady = false

                        setOfferWallLoading(false)
                        setOfferWallAvailable(false)
                    })
            }
        }
    }

    override fun getOfferwallIntent(activity: Activity): Intent? {
        return null
    }

    override val type: AdNetworkType
        get() = networkType

    override fun hasOfferWall(): Boolean {
        return true
    }

    override fun hasVideo(): Boolean {
        return false
    }

    fun initializeSdk(context: Activity, userId: String?, appId: String?) {
        this.appId = appId
        this.userId = userId

        // The SDK is set up only on the first call; later calls just replace the stored ids.
        if (adGateMedia == null) {
            AdGateMedia.initializeSdk(context)
            val adGateMedia = AdGateMedia.getInstance()
            adGateMedia.setDebugMode(false)

            this.adGateMedia = adGateMedia
        }

        // Success is reported only when an app id was supplied.
        notifyInitResult(appId != null)
    }
}
