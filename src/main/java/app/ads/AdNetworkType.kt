package app.ads

/**
 * The offer and ad providers the app shows.
 */
enum class AdNetworkType {
    TAPRESEARCH, TAPJOY, FYBER, ADGATE, ADGEM, MONLIX, AYET, ADJOE, MINI_GAMES, UNITYADS
}
