package com.ixritec.common.network.models.games

/**
 * reward lists the reward of each regular level; localLevels are the extra levels.
 */
data class GamesMiniGameDto(
    val name: String?,
    val reward: List<Double>?,
    val localLevels: List<GameLevelDto>,
)
