/*
 * Response model of a withdrawal gift code, with its code and WithdrawalGiftCodeStatus state.
 */
package com.ixritec.common.network.models.withdrawal

import com.ixritec.common.network.models.base.BaseResponse

data class WithdrawalCodeResponse(
    private val id: Long?,
    val code: String?,
    val state: WithdrawalGiftCodeStatus?
) : BaseResponse()
