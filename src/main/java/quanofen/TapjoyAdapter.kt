/*
 * Adapts the Tapjoy SDK as a provider of both an offer wall and video. connectTapjoy connects when
 * needed; on success the user id is set, and only onSetUserIDSuccess reports initialization
 * success, while failure at either step reports failure. loadAd and requestVideo each create a
 * fresh placement, "offerwall" or "check_videos", and request content. Placement callbacks match
 * by identity against the two stored placements to update video or offer wall state. Activity
 * start and stop are forwarded to Tapjoy.
 */
package quanofen

import android.app.Activity
import android.content.Intent
import app.offerwalls.OfferwallManager
import com.tapjoy.TJActionRequest
import com.tapjoy.TJConnectListener
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.TJSetUserIDListener
import com.tapjoy.Tapjoy
import logging.Logger
import app.ads.AdNetworkType
import ads.AdProvider

class TapjoyAdapter : AdProvider(), TJPlacementListener, TJConnectListener, TJSetUserIDListener {

    private val networkType = AdNetworkType.TAPJOY

    private var sdkKey: String? = null
    private var userId: String? = null
    private var videoPlacement: TJPlacement? = null
    private var offerWallPlacement: TJPlacement? = null

    override fun isAdAvailable(): Boolean {
        // This is false until requestVideo has created a video placement.
        return videoPlacement?.isContentReady?:false
    }

    override fun isInitRequired(config: Map<String, String>): Boolean {
        return sdkKey == null || sdkKey != config!!.get("sdkKey")
    }

    override fun initialize(activity: Activity, adUnitId: String?, config: Map<String, String>) {
        connectTapjoy(activity, adUnitId, config!!.get("sdkKey"))
    }

    override fun isReady(): Boolean {
        return offerWallPlacement?.isContentReady?:false
    }

    override fun show(activity: Activity): Boolean {
        // show returns true whenever an offer wall placement exists, without checking
        // isContentReady.
        offerWallPlacement?.let {
            it.showContent()
            return true
        }

        return false
    }

    override fun loadAd(activity: Activity?) {
        // Each call replaces the placement, so callbacks from the old one match neither identity
        // check below.
        offerWallPlacement = Tapjoy.getPlacement("offerwall", this)
        offerWallPlacement!!.requestContent()

        setOfferWallLoading(true)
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
        return true
    }

    override fun onResume(activity: Activity) {
    }

    override fun onActivityStart(activity: Activity?) {
        Tapjoy.onActivityStart(activity)
    }

    override fun onActivityStop(activity: Activity?) {
        Tapjoy.onActivityStop(activity)
    }

    override fun onActivityPause(activity: Activity?) {
    }

    override fun requestVideo(activity: Activity?) {
        videoPlacement = Tapjoy.getPlacement("check_videos", this)
        videoPlacement!!.requestContent()
    }

    override fun release() {
    }

    override fun onConnectSuccess() {
        Logger.log("Tapjoy connect success")

        // Initialization is not yet reported here; it waits for the user id callback.
        Tapjoy.setUserID(userId, this)
    }

    override fun onConnectFailure() {
        Logger.log("Tapjoy connect failure")

        notifyInitResult(false)
    }

    override fun onSetUserIDSuccess() {
        Logger.log("Tapjoy set user id success")

        notifyInitResult(true)
    }

    override fun onSetUserIDFailure(error: String) {
        Logger.log("Tapjoy set user id failure")

        // A failure to set the user id is reported the same way as a connect failure.
        onConnectFailure()
    }

    override fun onRequestSuccess(placement: TJPlacement) {
    }

    override fun onRequestFailure(placement: TJPlacement, error: TJError) {
        // Identity comparison routes the result; a placement that matches neither field is ignored
        // here.
        if (placement === videoPlacement) {
            setVideoAvailable(placement.isContentAvailable)
        } else if (placement === offerWallPlacement) {
            setOfferWallLoading(false)
            setOfferWallAvailable(placement.isContentAvailable)
        }
    }

    override fun onContentReady(placement: TJPlacement) {
        if (placement === videoPlacement) {
            Logger.log("Tapjoy video content ready")

            setVideoAvailable(placement.isContentAvailable)
        } else if (placement === offerWallPlacement) {
            Logger.log("Tapjoy offerwall content ready")

            setOfferWallLoading(false)

            setOfferWallAvailable(placement.isContentAvailable)
        }

        // The listener is notified for every ready placement, including ones that matched neither
        // branch.
        listener?.onContentReady(this)
    }

    override fun onContentShow(placement: TJPlacement) {
    }

    override fun onContentDismiss(placement: TJPlacement) {
    }

    override fun onPurchaseRequest(placement: TJPlacement, actionRequest: TJActionRequest, productId: String) {
    }

    override fun onRewardRequest(placement: TJPlacement, actionRequest: TJActionRequest, itemId: String, quantity: Int) {
    }

    override fun onClick(placement: TJPlacement) {
    }

    private fun connectTapjoy(context: Activity, userId: String?, sdkKey: String?) {
        // A change in either the key or the user id counts as a change, e.g. the same key with a
        // new user id forces a reconnect.
        val configChanged = !(this.sdkKey == sdkKey && this.userId == userId)

        this.sdkKey = sdkKey
        this.userId = userId

        Logger.log("start Tapjoy connect")

        // Without a reconnect, success is reported at once, since no connect callback will come.
        if (!Tapjoy.isConnected() || configChanged) {
            Tapjoy.connect(context, sdkKey, null, this)

            // Consent is sent as "1" or "0" from OfferwallManager.consentProvider(), right after
            // the connect call is issued.
            if (OfferwallManager.consentProvider())
                Tapjoy.setUserConsent("1")
            else
                Tapjoy.setUserConsent("0")
        } else {
            notifyInitResult(true)
        }
    }
}
