package com.ixritec.common.network.models.main

/**
 * referrerPercent is the share of a friend's income the referrer gets; referralInviteBonus (in
 * hundredths) goes to the friend who enters the code; bonusTime is in milliseconds.
 */
data class BonusConfigDto(
    val referrerPercent: Long?,
    val referralInviteBonus: Long?,
    val bonusTime: Long?,
)
