package quanofen

import android.app.Activity
import android.content.Intent
import callbacks.AppCallbacks
import model.AdNetworkType
import providers.AdProvider

class MiniGamesAdapter : AdProvider() {

    override fun isVideoReady() = false

    /**
     * Always asks for setup. Setup only marks it initialized, so repeating it just does that
     * again.
     */
    override fun needsSetup(config: Map<String, String>?) = true

    override fun setup(context: Activity, adUnitId: String?, config: Map<String, String>?) {
        setInitialized(true)
    }

    /**
     * Always ready; showing only calls the app's mini games launcher.
     */
    override fun isOfferWallReady() = true

    override fun showOfferWall(activity: Activity): Boolean {
        AppCallbacks.miniGamesLauncher().invoke()

        return true
    }

    override fun requestOfferWall(activity: Activity?) {}

    override fun getOfferWallIntent(activity: Activity?): Intent? {
        return null
    }

    override fun adNetworkType() = AdNetworkType.MINI_GAMES

    override fun hasOfferWall() = true

    override fun hasVideo() = false

}
