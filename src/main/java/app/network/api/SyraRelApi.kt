package app.network.api

import api.ApiResult

/**
 * The withdrawal tips of the selected pay system.
 */
object SyraRelApi {
    suspend fun getSyraRel() = ApiResult.of { Network.api.getWithdrawalTips() }
}
