/*
 * Each call goes through ApiResult.of, so the screens get a reply, an HTTP error or an I/O
 * exception as a value. handleResult then unwraps it and shows the error dialog when no data came.
 */
package api

import android.app.Activity
import app.network.api.Network
import com.ixritec.common.network.models.base.BaseResponse

/**
 * Calls of the cashback, bonus-code, history and games-top screens.
 */
object RewardsApi {
    suspend fun getCashbackData() = ApiResult.of { Network.api.getCashback() }

    suspend fun startCashbackRequest() = ApiResult.of { Network.api.runCashback() }

    suspend fun takeCashbackRequest() = ApiResult.of { Network.api.getCashbackStatus() }

    suspend fun fetchBonusCode(code: String) = ApiResult.of { Network.api.useBonusCode(code) }

    /**
     * A null cursor loads the newest page.
     */
    suspend fun loadHistory(before: Long?) = ApiResult.of { Network.api.getEvents(before) }

    suspend fun fetchGamesTop() = ApiResult.of { Network.api.getGamesTop() }

    fun isUnauthorized(result: ApiResult<*>): Boolean = result.isUnauthorized

    /**
     * This always asks for the dialog, so a null return means the user has been shown the error.
     */
    fun <T : BaseResponse> handleResult(result: ApiResult<T>?, activity: Activity): T? =
        ApiHelper.getResponseOrShowError(result, activity, true)
}
