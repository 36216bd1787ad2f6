/*
 * Exposes mini games as an offer-wall provider that is always ready. Initialization reports
 * success at once, loading does nothing, and show opens the mini games through OfferwallManager.
 */
package quanofen

import android.app.Activity
import android.content.Intent
import app.offerwalls.OfferwallManager
import app.ads.AdNetworkType
import ads.AdProvider

class MiniGamesAdapter : AdProvider() {

    override fun isAdAvailable() = false

    /**
     * This always reports that initialization is needed, which is cheap because initialize only
     * reports success.
     */
    override fun isInitRequired(config: Map<String, String>) = true

    override fun initialize(context: Activity, adUnitId: String?, config: Map<String, String>) {
        notifyInitResult(true)
    }

    override fun isReady() = true

    override fun show(activity: Activity): Boolean {
        OfferwallManager.openMiniGames()

        return true
    }

    override fun loadAd(activity: Activity?) {}

    override fun getOfferwallIntent(activity: Activity): Intent? {
        return null
    }

    override val type = AdNetworkType.MINI_GAMES

    override fun hasOfferWall() = true

    override fun hasVideo() = false

}
