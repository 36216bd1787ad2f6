package api

import android.app.Activity
import app.errordialogs.showApiResultErrorDialog
import app.network.api.Network
import com.ixritec.common.network.models.base.BaseResponse
import com.ixritec.common.network.models.cashback.CashbackCommonResponse

/**
 * Calls of the main menu.
 */
object ApiHelper {
    suspend fun fetchCashback(): ApiResult<CashbackCommonResponse> = ApiResult.of { Network.api.getCashback() }

    /**
     * The Twitch ids of the live streamers, or null when the call fails.
     */
    suspend fun fetchUserTags(): List<String>? =
        ApiResult.of { Network.api.getStreamers() }.data?.live?.map { it.twitchId }

    /**
     * The cashback programme answers UNAUTHORIZED until the user starts it.
     */
    fun isFailure(result: ApiResult<*>): Boolean = result.isUnauthorized

    /**
     * The reply, or null after showing the error dialog (when showError is true).
     */
    fun <T : BaseResponse> getResponseOrShowError(result: ApiResult<T>?, activity: Activity, showError: Boolean): T? {
        val data = result?.data
        if (data == null && showError) activity.showApiResultErrorDialog(result)
        return data
    }
}
