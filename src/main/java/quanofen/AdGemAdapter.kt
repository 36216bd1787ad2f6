/*
 * Wraps the AdGem SDK as an offer-wall-only AdProvider whose readiness comes straight from the SDK
 * singleton. connect sets player metadata and registers this object for offer wall callbacks once,
 * then seeds the loading or available state. loadAd does nothing: after a close the wall is marked
 * loading again, and onOfferWallStateChanged marks it available when the state reaches 6.
 * isAppIdInConfig reads an XML resource named adgem_config and compares its first attribute with
 * the app key.
 */
package quanofen

import android.app.Activity
import android.content.Intent
import com.adgem.android.AdGem
import com.adgem.android.OfferWallCallback
import com.adgem.android.PlayerMetadata
import app.ads.AdNetworkType
import org.xmlpull.v1.XmlPullParser
import ads.AdProvider

class AdGemAdapter : AdProvider(), OfferWallCallback {

    private val networkType = AdNetworkType.ADGEM

    private var controller: AdGem? = null
    private var userId: String? = null

    override fun isAdAvailable(): Boolean {
        return false
    }

    override fun isInitRequired(config: Map<String, String>): Boolean {
        // The userId field holds the config "appKey", so a changed key triggers re-initialization.
        return userId == null || userId != config!!.get("appKey")
    }

    override fun initialize(activity: Activity, adUnitId: String?, config: Map<String, String>) {
        connect(activity, adUnitId, config!!.get("appKey"))
    }

    override fun isReady(): Boolean {
        return controller?.isOfferWallReady ?: false
    }

    override fun show(activity: Activity): Boolean {
        controller!!.showOfferWall(activity)
        return true
    }

    override fun loadAd(activity: Activity?) {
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

    fun connect(context: Activity, userId: String?, appId: String?) {
        // The parameters cross over: appId, the config key, goes into the userId field, while the
        // userId parameter, the adUnitId, becomes the player id below.
        this.userId = appId

        if (controller == null) {
            val controller = AdGem.get()
            // On the first connect the player id comes from adUnitId, and the !! throws if it is
            // null.
            controller.setPlayerMetaData(
                PlayerMetadata.Builder()
                    .id(userId!!)
                    .build()
            )
            controller.registerOfferWallCallback(this)

            // This seeds the initial state; later changes arrive through the callbacks below.
            if (controller.isOfferWallReady) {
                setOfferWallAvailable(true)
            } else {
                setOfferWallLoading(true)
            }

            this.controller = controller
        }

        if (appId != null)
            isAppIdInConfig(context, appId)

        // Success is reported whatever the XML check returns.
        notifyInitResult(true)
    }

    fun isAppIdInConfig(context: Activity, appId: String?): Boolean {
        // The resource is looked up by name; if it is absent, getIdentifier gives 0 and getXml
        // throws.
        val parser = context.resources.getXml(context.resources.getIdentifier("adgem_config", "xml", context.packageName))
        parser.use {
            // Only the first start tag is checked: its first attribute is compared with the app id
            var eventType = parser.next()
            do {
                if (eventType == XmlPullParser.START_TAG) {
                    // The attribute is read as an int with a default of -1, then compared as text,
                    // e.g. a value of 123 matches appId "123".
                    return parser.getAttributeIntValue(0, -1).toString() == appId
                }
                eventType = parser.next()
            } while (eventType != XmlPullParser.END_DOCUMENT)
        }
        // A document without any start tag counts as a match.
        return true
    }

    override fun onOfferWallClosed() {
        setOfferWallLoading(true)
    }

    override fun onOfferWallReward(amount: Int) {
    }

    override fun onOfferWallStateChanged(state: Int) {
        // Only state 6 is handled; it ends loading and marks the wall available.
        if (state == 6) {
            setOfferWallLoading(false)
            setOfferWallAvailable(true)
        }
    }
}
