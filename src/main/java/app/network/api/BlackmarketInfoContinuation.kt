/*
 * Fetches black-market data for a pay system by passing its id to Network.api.
 */
package app.network.api

import com.ixritec.common.network.models.blackmarket.BlackmarketCommonResponse
import com.ixritec.common.network.models.withdrawal.PaySystemDto
import retrofit2.Response

suspend fun PaySystemDto.blackmarketInfo(): Response<BlackmarketCommonResponse> =
    Network.api.requestBlackmarket(id)
