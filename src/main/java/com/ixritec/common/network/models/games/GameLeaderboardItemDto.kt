/*
 * One leaderboard row, where user and rating may be null but place and reward are always set.
 */
package com.ixritec.common.network.models.games

data class GameLeaderboardItemDto(
    val user: GameLeaderboardUserDto?,
    val place: Int,
    val rating: Double?,
    val reward: Double,
)
