/*
 * Response model with a private nullable success flag, extending BaseResponse.
 */
package com.ixritec.common.network.models.promo

import com.ixritec.common.network.models.base.BaseResponse

data class PromoTrackResponse(
    private val success: Boolean?
) : BaseResponse()
