package app.network.repository

import api.ApiResult
import app.network.api.Network
import com.ixritec.common.network.models.withdrawal.WithdrawalCreateRequest

object WithdrawalRepository {
    /**
     * A page of at most 50, older than the withdrawal id before (null: the newest).
     */
    suspend fun getWithdrawals(before: Int?, success: Boolean) =
        ApiResult.of { Network.api.withdrawalsList(before = before, success = success) }

    suspend fun createWithdrawal(request: WithdrawalCreateRequest) =
        ApiResult.of { Network.api.createWithdrawal(request) }

    suspend fun takeCode(id: Long) = ApiResult.of { Network.api.takeWithdrawalCode(id) }

    suspend fun activateCode(id: Long) = ApiResult.of { Network.api.activateWithdrawalCode(id) }
}
