package ads

import android.app.Activity
import android.content.Intent
import app.ads.AdNetworkType
import app.offerwalls.OfferwallManager

/**
 * One ad or offerwall network (the quanofen adapters), as the offer manager and the screens use it.
 * An adapter overrides the template members below (initialize, isReady, show ...) and reports
 * through the protected helpers; the manager registers itself as [listener].
 *
 * State: set up (initialize called, result pending), initialised or failed, prepared (content
 * requested since the last pause), loading (a content request in flight), ready (isReady: it can
 * be shown) and disabled (by the network).
 */
abstract class AdProvider {

    abstract val type: AdNetworkType

    /**
     * The provider's title given at start-up (MainUserManager.setupOfferwallTitles), else its class.
     */
    open val name: String
        get() = OfferwallManager.titles[type] ?: javaClass.simpleName

    /**
     * The network's name in analytics events, e.g. "tapjoy".
     */
    val tag: String
        get() = type.name.lowercase()

    /**
     * Receives this provider's progress; the offer manager sets it.
     */
    var listener: Listener? = null

    private var initResult: Boolean? = null
    private var setUpPending = false
    private var prepared = false
    private var offerWallLoading = false
    private var disabled = false

    /**
     * True while the provider has a show or request of its own under way.
     */
    var isShowing = false

    /**
     * Set by release(), cleared by the next set-up.
     */
    var isCleanedUp = false
        private set

    fun isInitialized(): Boolean = initResult == true

    /**
     * Not switched off by its network and its set-up has not failed.
     */
    fun isEnabled(): Boolean = !disabled && initResult != false

    /**
     * Nothing more to offer: the adapter can no longer retry.
     */
    fun isCompleted(): Boolean = !canRetry()

    /**
     * Initialised and not switched off, so it can be prepared and shown.
     */
    fun isAvailable(): Boolean = isInitialized() && !disabled

    fun isPrepared(): Boolean = prepared

    fun isLoading(): Boolean = offerWallLoading || isShowing

    /**
     * Sets the SDK up with the app's ids for this network; the result comes through notifyInitResult.
     * Does nothing while an earlier set-up awaits its result.
     */
    fun setUp(activity: Activity, userId: String?, params: Map<String, String>) {
        if (setUpPending) return
        setUpPending = true
        isCleanedUp = false
        initialize(activity, userId, params)
    }

    /**
     * Requests the provider's content: its offerwall or ad, and its video where it has one.
     */
    fun prepare(activity: Activity) {
        prepared = true
        loadAd(activity)
        if (hasVideo()) requestVideo(activity)
    }

    /**
     * Starts an initialised provider in the screen's activity, as a resume does.
     */
    fun start(activity: Activity) = onResume(activity)

    /**
     * Content is requested again after the screen comes back.
     */
    fun pause(activity: Activity) {
        prepared = false
        onActivityPause(activity)
    }

    // Template: what each adapter overrides.

    open fun isInitRequired(params: Map<String, String>): Boolean = !isInitialized()

    abstract fun initialize(context: Activity, userId: String?, params: Map<String, String>)

    /**
     * Its offerwall (or ad) can be shown now.
     */
    abstract fun isReady(): Boolean

    open fun isAdAvailable(): Boolean = false

    open fun getOfferwallIntent(activity: Activity): Intent? = null

    /**
     * Shows the offerwall; false when there is nothing to show.
     */
    abstract fun show(activity: Activity): Boolean

    open fun loadAd(activity: Activity?) = Unit

    open fun hasOfferWall(): Boolean = true

    open fun hasVideo(): Boolean = false

    open fun requestVideo(activity: Activity?) = Unit

    open fun canRetry(): Boolean = true

    open fun requiresActivity(): Boolean = false

    open fun onResume(activity: Activity) = Unit

    open fun onActivityStart(activity: Activity?) = Unit

    open fun onActivityStop(activity: Activity?) = Unit

    open fun onActivityPause(activity: Activity?) = Unit

    open fun release() {
        isCleanedUp = true
    }

    // Helpers the adapters report through.

    protected fun notifyInitResult(success: Boolean) {
        initResult = success
        setUpPending = false
        listener?.onInitDone(this, success)
    }

    protected fun setOfferWallAvailable(available: Boolean) {
        listener?.onOfferwallAvailable(this, available)
    }

    protected fun setOfferWallLoading(loading: Boolean) {
        offerWallLoading = loading
    }

    protected fun setDisabled(disabled: Boolean) {
        this.disabled = disabled
        listener?.onOfferStatusChanged(this, !disabled)
    }

    protected fun setVideoAvailable(available: Boolean) {
        listener?.onContentReady(this)
    }

    /**
     * Receives a provider's progress: initialised, content and offerwall availability.
     */
    interface Listener {
        fun onAdProvider(provider: AdProvider)

        fun onInitDone(provider: AdProvider, isSuccess: Boolean)

        fun onContentReady(provider: AdProvider)

        fun onOfferwallAvailable(provider: AdProvider, isAvailable: Boolean)

        fun onOfferStatusChanged(provider: AdProvider, isEnabled: Boolean)
    }
}
