/*
 * Adapts Unity Ads rewarded video to the provider interface. initSdk starts the SDK and records
 * readiness through notifyInitResult; loadAd asks for the single rewardedVideo placement, and
 * AdListenerHub receives the SDK's load and show events, updates the loaded flag and fans the
 * events out to registered AdListeners. An ad counts as available only when it is loaded and
 * Unity's AdUnitActivity is not on screen, which the lifecycle callbacks track. Every failed load,
 * failed show or finished show triggers another load, so a fresh ad is requested after each
 * attempt.
 */
package quanofen

import app.ads.AdNetworkType
import ads.AdProvider
import ads.AdListener
import logging.Logger
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAds.UnityAdsInitializationError
import com.unity3d.ads.UnityAds.UnityAdsLoadError
import com.unity3d.ads.UnityAds.UnityAdsShowCompletionState
import com.unity3d.ads.UnityAds.UnityAdsShowError
import com.unity3d.ads.UnityAdsShowOptions
import com.unity3d.ads.metadata.PlayerMetaData
import com.unity3d.services.ads.adunit.AdUnitActivity

class UnityAdsAdapter : AdProvider() {
    /**
     * The only placement loaded and shown; a load event for any other placement id clears
     * adLoaded.
     */
    private val placementId = "rewardedVideo"
    private val provider = AdNetworkType.UNITYADS
    private val enabled = true
    private val adListener = AdListenerHub()
    private var serverId: String? = null
    private var gameId: String? = null
    private var initialized = false
    /**
     * Cleared when AdUnitActivity is created and set again when it is destroyed; starts true so a
     * loaded ad is available before any ad has been shown.
     */
    private var activityVisible = true
    private var adLoaded = false

    private var sdkReady = false

    // Ads count as unavailable while Unity's own ad activity is on screen
    val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityDestroyed(activity: Activity) {
            if (activity.javaClass == AdUnitActivity::class.java) {
                setActivityVisible(true)
                // Availability is republished when the ad screen closes, reflecting whatever load
                // has completed by then, since onUnityAdsShowStart already cleared adLoaded.
                updateAvailable(isAdAvailable())
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity.javaClass == AdUnitActivity::class.java) {
                setActivityVisible(false)
            }
        }

        override fun onActivityStopped(activity: Activity) {}
    }

    inner class AdListenerHub : IUnityAdsLoadListener, IUnityAdsShowListener {
        /**
         * Duplicate registrations are ignored; add, remove and every fan-out lock on the list
         * itself.
         */
        private val listeners = mutableListOf<AdListener>()

        fun addListener(listener: AdListener) {
            if (listeners.contains(listener)) return
            synchronized(listeners) { listeners.add(listener) }
        }

        fun removeListener(listener: AdListener) {
            synchronized(listeners) { listeners.remove(listener) }
        }

        override fun onUnityAdsAdLoaded(placementId: String?) {
            // A load for another placement sets adLoaded false, and a null placement id still
            // updates availability but notifies no listener.
            setAdLoaded(placementId == this@UnityAdsAdapter.placementId)
            updateAvailable(isAdAvailable())
            if (placementId == null) return
            synchronized(listeners) {
                listeners.forEach { it.onAdLoaded(placementId) }
            }
        }

        override fun onUnityAdsFailedToLoad(
            placementId: String?,
            error: UnityAdsLoadError?,
            message: String?,
        ) {
            setAdLoaded(false)
            updateAvailable(isAdAvailable())
            // A failed load immediately requests another one, with no delay or retry limit.
            loadAd(null)
            synchronized(listeners) {
                listeners.forEach { it.onAdLoadFailed(message) }
            }
        }

        override fun onUnityAdsShowClick(placementId: String?) {}

        override fun onUnityAdsShowComplete(
            placementId: String?,
            state: UnityAdsShowCompletionState?,
        ) {
            synchronized(listeners) {
                listeners.forEach {
                    // Only COMPLETED and SKIPPED reach listeners; any other state, including null,
                    // is dropped, but a new load is still requested.
                    when (state) {
                        UnityAdsShowCompletionState.COMPLETED -> it.onAdCompleted()
                        UnityAdsShowCompletionState.SKIPPED -> it.onAdSkipped()
                        else -> {}
                    }
                }
            }
            loadAd(null)
        }

        override fun onUnityAdsShowFailure(
            placementId: String?,
            error: UnityAdsShowError?,
            message: String?,
        ) {
            loadAd(null)
            synchronized(listeners) { listeners.forEach { it.onAdShowFailed() } }
        }

        override fun onUnityAdsShowStart(placementId: String?) {
            // The shown ad is used up; the next one counts once its load is reported.
            setAdLoaded(false)
            if (placementId == null) return
            synchronized(listeners) { listeners.forEach { it.onAdShown(placementId) } }
        }
    }

    override fun isReady(): Boolean = sdkReady

    /**
     * Separate from isReady, which reflects SDK init: for example adLoaded true while
     * AdUnitActivity has been created and not yet destroyed gives false.
     */
    override fun isAdAvailable(): Boolean = adLoaded && activityVisible

    override val type: AdNetworkType
        get() = provider

    override fun requiresActivity(): Boolean = enabled

    override fun canRetry(): Boolean = initialized

    override fun getOfferwallIntent(activity: Activity): Intent? = null

    /**
     * Returns true without playing anything; playback goes through showAd.
     */
    override fun show(activity: Activity): Boolean {
        return true
    }

    override fun initialize(context: Activity, userId: String?, params: Map<String, String>) {
        // The user id is passed as serverId and the appId param becomes the Unity game id.
        initSdk(context, userId, params["appId"])
    }

    override fun loadAd(activity: Activity?) {
        UnityAds.load(placementId, adListener)
    }

    fun addAdListener(listener: AdListener) = adListener.addListener(listener)

    fun removeAdListener(listener: AdListener) = adListener.removeListener(listener)

    private fun setAdLoaded(loaded: Boolean) {
        adLoaded = loaded
    }

    private fun setActivityVisible(visible: Boolean) {
        activityVisible = visible
    }

    private fun updateSdkReady(ready: Boolean) {
        sdkReady = ready
        // Failure is reported the same way, so sdkReady and the reported init result always agree.
        notifyInitResult(ready)
    }

    private fun updateAvailable(available: Boolean) {
        setOfferWallAvailable(available)
    }

    fun showAd(activity: Activity) {
        // Does nothing unless an ad is available; the server id is committed as player metadata
        // before each show.
        if (!isAdAvailable()) return
        val playerMetaData = PlayerMetaData(activity)
        playerMetaData.setServerId(serverId)
        playerMetaData.commit()
        UnityAds.show(activity, placementId, UnityAdsShowOptions(), adListener)
    }

    fun initSdk(activity: Activity?, serverId: String?, gameId: String?) {
        this.gameId = gameId
        this.serverId = serverId
        UnityAds.initialize(
            activity?.applicationContext,
            gameId,
            false,
            object : IUnityAdsInitializationListener {
                override fun onInitializationComplete() {
                    updateSdkReady(true)
                }

                override fun onInitializationFailed(
                    error: UnityAdsInitializationError?,
                    message: String?,
                ) {
                    Logger.error("cant initialize UnityAds cause ${error?.name}: $message")
                    updateSdkReady(false)
                }
            }
        )
    }
}
