package ads

/**
 * Receives the rewarded ad's load and show events (UnityAdsAdapter.addAdListener); each event does
 * nothing unless overridden.
 */
interface AdListener {
    fun onAdLoaded(placementId: String) = Unit

    fun onAdLoadFailed(message: String?) = Unit

    fun onAdShown(placementId: String) = Unit

    fun onAdCompleted() = Unit

    fun onAdSkipped() = Unit

    fun onAdShowFailed() = Unit
}
