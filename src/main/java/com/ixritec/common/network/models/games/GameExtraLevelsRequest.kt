package com.ixritec.common.network.models.games

/**
 * Sent after the rewarded ad that opens a mission's extra levels.
 */
data class GameExtraLevelsRequest(val adWatched: Boolean = true)
