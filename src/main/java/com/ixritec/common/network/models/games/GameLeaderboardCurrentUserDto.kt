/*
 * Holds the current user's leaderboard place, rating and reward, plus their GamesUserDto.
 */
package com.ixritec.common.network.models.games

data class GameLeaderboardCurrentUserDto(
    val user: GamesUserDto,
    val place: Int,
    val rating: Double,
    val reward: Double,
)
