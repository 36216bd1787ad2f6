package ads

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.styles.ScreenStyle
import com.ixritec.common.gui.base.BaseActivity
import offers.OfferManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A screen's view of the rewarded ad: between start() and stop() it passes the offer manager's ad
 * states to the screen's listeners, and it shows the ad in the screen's activity.
 */
class AdStateController(
    private val activity: BaseActivity,
    private val offerManager: OfferManager
) : ScreenStyle {
    private val listeners = CopyOnWriteArrayList<AdStateListener>()
    private val relay = AdStateListener { states -> listeners.forEach { it.handleStateChanges(states) } }

    fun addListener(listener: AdStateListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: AdStateListener) {
        listeners.remove(listener)
    }

    fun start() = offerManager.addAdStateListener(relay)

    fun stop() = offerManager.removeAdStateListener(relay)

    fun isReady(): Boolean = offerManager.isAdReady()

    fun hasPending(): Boolean = offerManager.hasPendingAd()

    fun showAd() = offerManager.showAd(activity)

    /**
     * The ad asked for before it had loaded: shown here once it is loaded.
     */
    fun showPendingAd() = offerManager.showAd(activity)

    override fun onViewCreated(activity: Activity, rootView: View, savedInstanceState: Bundle?) = Unit
}
