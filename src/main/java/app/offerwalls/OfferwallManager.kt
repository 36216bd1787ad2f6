package app.offerwalls

import app.ads.AdNetworkType
import offers.OfferManager
import quanofen.AdGateAdapter
import quanofen.AdGemAdapter
import quanofen.AdjoeAdapter
import quanofen.AyetAdapter
import quanofen.FyberAdapter
import quanofen.MiniGamesAdapter
import quanofen.MonlixAdapter
import quanofen.TapResearchAdapter
import quanofen.TapjoyAdapter
import quanofen.UnityAdsAdapter

/**
 * Holds what the offer providers need from the app: the user's consent, the mini-games opener and
 * each provider's title. init (at start-up) also makes the app's offer manager with its providers,
 * in the order the offerwalls screen lists them.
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
        OfferManager.install(
            OfferManager(
                listOf(
                    TapjoyAdapter(), FyberAdapter(), MiniGamesAdapter(), AyetAdapter(), AdjoeAdapter(),
                    AdGateAdapter(), AdGemAdapter(), TapResearchAdapter(), UnityAdsAdapter(), MonlixAdapter()
                )
            )
        )
    }
}
