/*
 * Wraps the TapResearch SDK as a survey offer wall. initialize configures the SDK with the
 * config's apiKey, sets the user identifier, reports success, and then requests the placement.
 * loadAd repeats that request whenever no placement is held or its survey wall is unavailable.
 * onPlacementReady stores a usable placement, disables the provider for code 4, and ignores code
 * -1. isReady and show both require a stored placement whose survey wall is available.
 */
package quanofen

import android.app.Activity
import android.content.Intent
import com.tapr.sdk.PlacementListener
import com.tapr.sdk.TRPlacement
import com.tapr.sdk.TapResearch
import app.ads.AdNetworkType
import ads.AdProvider

class TapResearchAdapter : AdProvider(), PlacementListener {

    private val networkType = AdNetworkType.TAPRESEARCH

    private var apiKey: String? = null
    private var placementId: String? = null
    private var userId: String? = null
    private var surveyPlacement: TRPlacement? = null
    private var placementReady: Boolean = false

    override fun isAdAvailable(): Boolean {
        return false
    }

    override fun isInitRequired(config: Map<String, String>): Boolean {
        // Once an apiKey is stored, re-initialization is needed if either the key or the placement
        // id in the config has changed.
        return if (apiKey != null) {
            apiKey != config!!.get("apiKey") ||
                    placementId != config.get("placementId")
        } else {
            true
        }
    }

    override fun initialize(activity: Activity, adUnitId: String?, config: Map<String, String>) {
        apiKey = config!!.get("apiKey")
        placementId = config.get("placementId")
        // adUnitId serves as the unique user identifier; a null value skips setting it.
        userId = adUnitId

        TapResearch.configure(apiKey, activity)

        if (userId != null)
            getTapResearchInstance().setUniqueUserIdentifier(userId)

        // Success is reported before the placement finishes loading; availability follows later
        // through onPlacementReady.
        notifyInitResult(true)

        if (surveyPlacement == null || !surveyPlacement!!.isSurveyWallAvailable) {
            placementId?.let {
                getTapResearchInstance().initPlacement(it, this)
                setOfferWallLoading(true)
            }
        }
    }

    override fun isReady(): Boolean {
        return surveyPlacement != null && surveyPlacement!!.isSurveyWallAvailable
    }

    override fun show(activity: Activity): Boolean {
        // show returns false without a shown wall when no available placement is held; null means
        // no show listener is passed.
        if (surveyPlacement != null && surveyPlacement!!.isSurveyWallAvailable) {
            surveyPlacement!!.showSurveyWall(null)
            return true
        }

        return false
    }

    override fun loadAd(activity: Activity?) {
        super.loadAd(activity)

        if (surveyPlacement == null || !surveyPlacement!!.isSurveyWallAvailable) {
            placementId?.let {
                getTapResearchInstance().initPlacement(it, this)
                setOfferWallLoading(true)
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

    override fun onPlacementReady(placement: TRPlacement?) {
        if (placement == null)
            return

        // Code 4 sets placementReady, passes it to setDisabled and marks the wall unavailable,
        // without storing the placement.
        if (placement.placementCode == 4) {
            placementReady = true
            setDisabled(placementReady)

            setOfferWallAvailable(false)

            return
        }

        // For code -1 nothing changes, so the loading flag set by the request stays on.
        if (placement.placementCode != -1) {
            surveyPlacement = placement

            setOfferWallLoading(false)
            // Availability mirrors isReady, so a stored placement without an available survey wall
            // reports false.
            setOfferWallAvailable(isReady())
        }
    }

    private fun getTapResearchInstance(): TapResearch =
        TapResearch.getInstance()

    fun isPlacementReady() = placementReady
}
