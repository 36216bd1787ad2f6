/*
 * Response model holding two lists of tip blocks, tips and extraTips.
 */
package com.ixritec.common.network.models.tips

import com.ixritec.common.network.models.base.BaseResponse

data class TipItemsResponse(
    val tips: List<TipItemDto>,
    val extraTips: List<TipItemDto>
) : BaseResponse()
