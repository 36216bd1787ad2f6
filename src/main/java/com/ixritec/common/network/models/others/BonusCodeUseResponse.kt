package com.ixritec.common.network.models.others

import com.ixritec.common.network.models.base.BaseResponse

/**
 * type is "REF_CODE" for a friend's invite code and "PROMO_CODE" for a promo code; amount is what
 * was credited, in hundredths.
 */
data class BonusCodeUseResponse(
    val type: String?,
    val amount: Long?,
) : BaseResponse()
