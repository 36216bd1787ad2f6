/*
 * Response payload combining the user, pay system, an optional secret card and two lists of top
 * items.
 */
package com.ixritec.common.network.models.blackmarket

import com.ixritec.common.network.models.base.BaseResponse
import com.ixritec.common.network.models.main.UserDto
import com.ixritec.common.network.models.withdrawal.PaySystemDto

/**
 * Only secretCard is nullable, and winners and losers can be reassigned after creation.
 */
data class BlackmarketCommonResponse(
    val user: UserDto,
    val paySystem: PaySystemDto,
    val secretCard: BlackmarketSecretCardDto?,
    var winners: List<BlackmarketTopItemDto>,
    var losers: List<BlackmarketTopItemDto>
) : BaseResponse()
