/*
 * Response model holding one nullable url, extending BaseResponse.
 */
package com.ixritec.common.network.models.promo

import com.ixritec.common.network.models.base.BaseResponse

data class PromoDirectLinkResponse(
    val url: String?
) : BaseResponse()
