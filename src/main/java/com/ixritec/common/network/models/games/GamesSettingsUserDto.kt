package com.ixritec.common.network.models.games

/**
 * score is the user's leaderboard rating, reward what the user earned today.
 */
data class GamesSettingsUserDto(val score: Double, val reward: Double)
