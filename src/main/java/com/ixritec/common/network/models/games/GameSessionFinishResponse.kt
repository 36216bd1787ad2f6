package com.ixritec.common.network.models.games

import com.ixritec.common.network.models.base.BaseResponse

/**
 * doubleRewardToken is set when a level was passed and its reward can still be doubled.
 */
data class GameSessionFinishResponse(
    val mission: GamesMissionDto,
    val currentLevel: Int,
    var events: List<GameEventDto>,
    val doubleRewardToken: String?,
) : BaseResponse()
