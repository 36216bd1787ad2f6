/*
 * Pairs the leaderboard rows with the current user's entry, which may be null.
 */
package com.ixritec.common.network.models.games

data class GameLeaderboardDto(
    val data: List<GameLeaderboardItemDto>,
    val userData: GameLeaderboardCurrentUserDto?
)
