package app.network.api

import api.ApiResult
import com.ixritec.common.network.models.tips.TipItemsResponse

/**
 * The withdrawal tips of the user's pay system.
 */
object SyraRelApi {
    suspend fun getSyraRel(): ApiResult<TipItemsResponse>? = ApiResult.of { Network.api.getWithdrawalTips() }
}
