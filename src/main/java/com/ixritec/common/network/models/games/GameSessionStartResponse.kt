package com.ixritec.common.network.models.games

import com.ixritec.common.network.models.base.BaseResponse

/**
 * currentLevel counts from 1; levelCount includes extra levels once they are open.
 */
data class GameSessionStartResponse(
    val mission: GamesMissionDto,
    val currentLevel: Int,
    var events: List<GameEventDto>,
    val levelCount: Int,
) : BaseResponse()
