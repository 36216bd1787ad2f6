package app.offerwalls

import app.ads.AdNetworkType

/**
 * Holds what the offer providers need from the app: the user's consent, the mini-games opener and
 * each provider's title.
 */
object OfferwallManager {
    var consentProvider: () -> Boolean = { false }
        private set
    var openMiniGames: () -> Unit = {}
        private set
    var titles: Map<AdNetworkType, String> = emptyMap()
        private set

    fun init(consent: () -> Boolean, miniGamesOpener: () -> Unit, titles: Map<AdNetworkType, String>) {
        consentProvider = consent
        openMiniGames = miniGamesOpener
        this.titles = titles
    }
}
