package offers

import ads.AdProvider
import ads.AdStateListener
import android.app.Activity

/**
 * Contract of the offer manager as the screens use it: it owns the ad providers, follows the
 * screen's lifecycle and holds the rewarded ad. The ad-provider code implements it and sets
 * [factory].
 */
abstract class OfferManager {

    abstract fun attach(listener: AdProvider.Listener)

    abstract fun detach(listener: AdProvider.Listener)

    abstract fun setEnabled(enabled: Boolean)

    /**
     * True when offers are switched off for this user (a fraud alert).
     */
    abstract fun isDisabled(): Boolean

    abstract fun start(activity: Activity)

    abstract fun stop(activity: Activity)

    abstract fun pause(activity: Activity)

    abstract fun resume(activity: Activity)

    abstract fun refresh()

    abstract fun release()

    abstract fun isAdReady(): Boolean

    abstract fun hasPendingAd(): Boolean

    abstract fun showAd(activity: Activity)

    abstract fun showPendingAd(activity: Activity)

    abstract fun addAdStateListener(listener: AdStateListener)

    abstract fun removeAdStateListener(listener: AdStateListener)

    companion object {
        /**
         * Builds the app's offer manager; null until the ad-provider code sets it.
         */
        var factory: (() -> OfferManager)? = null

        fun create(): OfferManager? = factory?.invoke()
    }
}
