package com.ixritec.common.network.models.games

import com.google.gson.annotations.SerializedName

/**
 * One mini-game mission as the user sees it. lid names the game's bundled assets. level is the
 * 0-based index of the user's current level (>= config.levels.size means an extra level), score
 * the number of levels passed, and levelIndex a copy of level that the player keeps up to date.
 */
data class GamesMissionDto(
    val id: Int,
    val lid: String,
    val gameId: Int,
    val level: Int?,
    var levelIndex: Int?,
    val config: GameConfigDto,
    @SerializedName("extraChance") val isExtraChance: Boolean?,
    val score: Int?,
    val miniGame: GamesMiniGameDto,
)
