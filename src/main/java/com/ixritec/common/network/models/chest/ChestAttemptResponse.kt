/*
 * Result of a chest attempt: the prize won, updated chest settings and the user's balance.
 */
package com.ixritec.common.network.models.chest

import com.ixritec.common.network.models.base.BaseResponse

data class ChestAttemptResponse(
    var prizeData: ChestPrizeDto,
    var lotteryInfoData: ChestSettingsResponseDto,
    var userBalance: Long
) : BaseResponse()
