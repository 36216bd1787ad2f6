/*
 * Wraps the list of withdrawals returned by the server. Equality and hashing look only at that
 * list, not at anything inherited from BaseResponse.
 */
package com.ixritec.common.network.models.withdrawal

import com.ixritec.common.network.models.base.BaseResponse

class WithdrawalListResponse(
    /** Список выводов */
    val data: List<WithdrawalDto>?,
) : BaseResponse() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WithdrawalListResponse) return false

        // Compares the lists element by element through WithdrawalDto.equals.
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "WithdrawalListResponse(data=$data)"
    }
}
