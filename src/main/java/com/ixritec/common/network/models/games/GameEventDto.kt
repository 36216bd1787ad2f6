/*
 * Carries one game event, whose kind is given by Type, along with an optional level, reward and
 * score. Several fields are var, so they can be reassigned after construction, and the last three
 * have defaults of null or false.
 */
package com.ixritec.common.network.models.games

data class GameEventDto(
    val type: Type,
    var showAd: Boolean,
    val level: Int?,
    val reward: Double?,
    var score: Double?,
    var gameCount: Int?,
    var resetGameProcess: Boolean,
    var doubleRewardToken: String? = null,
    var requiredToOpenExtraLevels: Boolean = false,
    var wasExtraChanceCalled: Boolean = false,
) {
    enum class Type { START_LEVEL, FREQUENCY_REWARD, PASS_LEVEL, FAIL_LEVEL, MISSION_FINISHED, DOUBLE_REWARD_COMPLETED }
}
