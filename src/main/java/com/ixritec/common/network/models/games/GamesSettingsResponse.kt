package com.ixritec.common.network.models.games

import com.ixritec.common.network.models.base.BaseResponse

/**
 * reward is today's prize pool of the leaderboard; user.reward what the user earned today. The
 * limits are per day: adLimit rewarded ads, rewardLimit reward. adThreshold is the last place
 * that still gets a prize.
 */
class GamesSettingsResponse(
    val reward: Double,
    val twitch: GamesTwitchDto,
    val user: GamesSettingsUserDto,
    val place: Int,
    val missions: List<GamesMissionDto>,
    private val adLimit: Int,
    private val rewardLimit: Int,
    private val adThreshold: Int?,
) : BaseResponse() {
    fun getAdLimit(): Int = adLimit

    fun getRewardLimit(): Int = rewardLimit

    fun getAdThreshold(): Number? = adThreshold
}
