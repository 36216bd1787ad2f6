package offers

import ads.AdListener
import ads.AdProvider
import ads.AdStateListener
import android.app.Activity
import android.app.Application
import app.ads.AdNetworkType
import app.livestream.AdState
import app.prefs.UserPrefKey
import quanofen.UnityAdsAdapter
import tools.toolsAppContext
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's offer manager (OfferwallManager.init creates it at start-up with the providers): it sets
 * the providers up with the app's ids, follows the screens' lifecycle, relays the providers'
 * progress to the attached screens and holds the rewarded ad (Unity Ads).
 *
 * A provider's ids with its network are the "key=value" items of the string array
 * offerwall_params_<network> (res/values/offerwalls.xml); the user id is the app's user id.
 */
class OfferManager(private val providers: List<AdProvider>) {
    private val listeners = CopyOnWriteArrayList<AdProvider.Listener>()
    private val adStateListeners = CopyOnWriteArrayList<AdStateListener>()
    private var enabled = true
    private var autoPrepare = false
    private var activity: WeakReference<Activity>? = null
    private var pendingAd: WeakReference<Activity>? = null

    private val relay = object : AdProvider.Listener {
        override fun onAdProvider(provider: AdProvider) = listeners.forEach { it.onAdProvider(provider) }

        override fun onInitDone(provider: AdProvider, isSuccess: Boolean) = listeners.forEach { it.onInitDone(provider, isSuccess) }

        override fun onContentReady(provider: AdProvider) = listeners.forEach { it.onContentReady(provider) }

        override fun onOfferwallAvailable(provider: AdProvider, isAvailable: Boolean) =
            listeners.forEach { it.onOfferwallAvailable(provider, isAvailable) }

        override fun onOfferStatusChanged(provider: AdProvider, isEnabled: Boolean) =
            listeners.forEach { it.onOfferStatusChanged(provider, isEnabled) }
    }

    private val rewardedAd = getProvider(AdNetworkType.UNITYADS) as? UnityAdsAdapter

    private val adEvents = object : AdListener {
        override fun onAdLoaded(placementId: String) {
            notifyAdStates(AdState.READY_TO_SHOW)
            pendingAd?.get()?.let { showAd(it) }
        }

        override fun onAdLoadFailed(message: String?) = notifyAdStates(AdState.NOT_READY_TO_SHOW)

        override fun onAdShown(placementId: String) = notifyAdStates(AdState.AD_WATCHING)

        override fun onAdCompleted() = notifyAdStates(AdState.AD_WATCHED)

        override fun onAdSkipped() = notifyAdStates(AdState.AD_SKIPPED)

        override fun onAdShowFailed() = notifyAdStates(AdState.AD_ERROR)
    }

    init {
        providers.forEach { it.listener = relay }
        rewardedAd?.addAdListener(adEvents)
        rewardedAd?.let { (toolsAppContext as Application).registerActivityLifecycleCallbacks(it.lifecycleCallbacks) }
    }

    fun attach(listener: AdProvider.Listener) {
        listeners.addIfAbsent(listener)
    }

    fun detach(listener: AdProvider.Listener) {
        listeners.remove(listener)
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * True when offers are switched off for this user (a fraud alert).
     */
    fun isDisabled(): Boolean = !enabled

    /**
     * When set (the offerwalls screen), start and refresh set up every provider; otherwise only the
     * rewarded ad's.
     */
    fun setAutoPrepare(autoPrepare: Boolean) {
        this.autoPrepare = autoPrepare
    }

    fun getProvider(type: AdNetworkType): AdProvider? = providers.firstOrNull { it.type == type }

    fun getProviders(): List<AdProvider> = providers

    fun start(activity: Activity) {
        this.activity = WeakReference(activity)
        providers.forEach { it.onActivityStart(activity) }
        setUp(activity)
    }

    fun stop(activity: Activity) = providers.forEach { it.onActivityStop(activity) }

    fun pause(activity: Activity) = providers.forEach { it.pause(activity) }

    fun resume(activity: Activity) {
        this.activity = WeakReference(activity)
        providers.filter { it.isInitialized() }.forEach { it.onResume(activity) }
    }

    /**
     * Sets up again the providers whose set-up failed or whose ids changed.
     */
    fun refresh() {
        activity?.get()?.let { setUp(it) }
    }

    fun release() = providers.forEach { it.release() }

    fun isAdReady(): Boolean = rewardedAd?.isAdAvailable() == true

    fun hasPendingAd(): Boolean = pendingAd != null

    /**
     * Shows the rewarded ad; one that has not loaded yet is shown in this activity once it loads.
     */
    fun showAd(activity: Activity) {
        if (isAdReady()) {
            pendingAd = null
            rewardedAd!!.showAd(activity)
        } else {
            pendingAd = WeakReference(activity)
        }
    }

    fun addAdStateListener(listener: AdStateListener) {
        adStateListeners.addIfAbsent(listener)
    }

    fun removeAdStateListener(listener: AdStateListener) {
        adStateListeners.remove(listener)
    }

    private fun notifyAdStates(vararg states: AdState) = adStateListeners.forEach { it.handleStateChanges(states.toList()) }

    private fun setUp(activity: Activity) {
        val userId = UserPrefKey.userId.string
        providers.filter { autoPrepare || it === rewardedAd }.forEach { provider ->
            val params = paramsOf(provider.type)
            if (provider.isInitRequired(params)) {
                provider.setUp(activity, userId, params)
            }
        }
    }

    private fun paramsOf(type: AdNetworkType): Map<String, String> {
        val resources = toolsAppContext.resources
        val id = resources.getIdentifier("offerwall_params_" + type.name.lowercase(), "array", toolsAppContext.packageName)
        if (id == 0) return emptyMap()
        return resources.getStringArray(id).associate { it.substringBefore('=') to it.substringAfter('=') }
    }

    companion object {
        private var instance: OfferManager? = null

        /**
         * The app's offer manager; null until OfferwallManager.init has made it.
         */
        fun create(): OfferManager? = instance

        internal fun install(manager: OfferManager) {
            instance = manager
        }
    }
}
