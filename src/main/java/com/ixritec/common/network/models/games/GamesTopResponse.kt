package com.ixritec.common.network.models.games

import com.ixritec.common.network.models.base.BaseResponse

/**
 * place is 0 while the user has no rating. scores is the prize of each place, from the first.
 */
data class GamesTopResponse(
    val place: Int,
    val user: GamesUserDto,
    val rating: Double,
    val totalCount: Int,
    val leaderboard: GameLeaderboardDto,
    val scores: List<Double>,
) : BaseResponse()
