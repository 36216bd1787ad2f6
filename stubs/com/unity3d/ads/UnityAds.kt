// Stand-in for the Unity Ads SDK (4.x API), which is not served here (Maven Central has no
// com.unity3d.ads artifact) and whose ads need Unity's servers. initialize succeeds for a
// non-blank game id; load reports loaded once initialized (a load before then waits for it);
// show opens the plain ad screen (AdUnitActivity) and reports start, then, when the screen
// closes, COMPLETED if the ad played to its end or SKIPPED if it was left before; the placement
// must be loaded again. Callbacks are posted on the main looper. No reward is made up beyond that
// completion.
package com.unity3d.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.unity3d.services.ads.adunit.AdUnitActivity

private fun postToMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

object UnityAds {

    enum class UnityAdsInitializationError { INVALID_ARGUMENT }

    enum class UnityAdsLoadError { INVALID_ARGUMENT }

    enum class UnityAdsShowError { NOT_INITIALIZED, NOT_READY }

    enum class UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private var initialized = false
    private val pendingLoads = mutableListOf<Pair<String?, IUnityAdsLoadListener?>>()
    private val loadedPlacements = mutableSetOf<String>()
    private var showing: Pair<String, IUnityAdsShowListener?>? = null

    @JvmStatic
    fun initialize(context: Context?, gameId: String?, testMode: Boolean, listener: IUnityAdsInitializationListener?) {
        postToMain {
            if (context == null || gameId.isNullOrBlank()) {
                listener?.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "context and game id are required")
                return@postToMain
            }
            initialized = true
            listener?.onInitializationComplete()
            val loads = pendingLoads.toList()
            pendingLoads.clear()
            loads.forEach { (placementId, loadListener) -> load(placementId, loadListener) }
        }
    }

    @JvmStatic
    fun load(placementId: String?, listener: IUnityAdsLoadListener?) {
        if (!initialized) {
            pendingLoads.add(placementId to listener)
            return
        }
        postToMain {
            if (placementId.isNullOrBlank()) {
                listener?.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "placement id is required")
            } else {
                loadedPlacements.add(placementId)
                listener?.onUnityAdsAdLoaded(placementId)
            }
        }
    }

    @JvmStatic
    fun show(activity: Activity, placementId: String?, showOptions: UnityAdsShowOptions?, listener: IUnityAdsShowListener?) {
        postToMain {
            when {
                !initialized ->
                    listener?.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_INITIALIZED, "Unity Ads is not initialized")
                placementId == null || !loadedPlacements.remove(placementId) ->
                    listener?.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "placement $placementId is not loaded")
                else -> {
                    showing = placementId to listener
                    activity.startActivity(Intent(activity, AdUnitActivity::class.java))
                    listener?.onUnityAdsShowStart(placementId)
                }
            }
        }
    }

    /** The ad screen closed: the ad played to its end or was skipped. */
    internal fun adScreenClosed(ended: Boolean) {
        val (placementId, listener) = showing ?: return
        showing = null
        val state = if (ended) UnityAdsShowCompletionState.COMPLETED else UnityAdsShowCompletionState.SKIPPED
        postToMain { listener?.onUnityAdsShowComplete(placementId, state) }
    }
}

class UnityAdsShowOptions

interface IUnityAdsInitializationListener {
    fun onInitializationComplete()

    fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError?, message: String?)
}

interface IUnityAdsLoadListener {
    fun onUnityAdsAdLoaded(placementId: String?)

    fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?)
}

interface IUnityAdsShowListener {
    fun onUnityAdsShowFailure(placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?)

    fun onUnityAdsShowStart(placementId: String?)

    fun onUnityAdsShowClick(placementId: String?)

    fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?)
}
