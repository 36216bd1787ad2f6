/*
 * Chest settings: attempt expense, jackpot rate and payment, and the next free attempt; canAttempt
 * is false unless set.
 */
package com.ixritec.common.network.models.chest

import com.ixritec.common.network.models.base.BaseResponse

data class ChestSettingsResponseDto(
    var expense: Long,
    var jackpotWinRate: Double,
    var jackpotPayment: Long,
    var nextFreeLotteryAttempt: Long,
    var canAttempt: Boolean = false
) : BaseResponse()
