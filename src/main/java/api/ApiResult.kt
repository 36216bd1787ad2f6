package api

import com.ixritec.common.network.models.base.BaseResponse
import http.RawResponse
import retrofit2.Response

/**
 * The outcome of one server call. response is the parsed reply of a successful HTTP call; data is
 * that reply unless it carries an error; rawResponse keeps the code and body of an HTTP error;
 * exception is set when the call failed before any reply came.
 */
class ApiResult<T>(
    val response: T?,
    val rawResponse: RawResponse?,
    val exception: Throwable? = null,
) {
    val data: T?
        get() = response?.takeIf { (it as? BaseResponse)?.hasError() != true }

    val error: RawResponse?
        get() = rawResponse

    val isSuccess: Boolean
        get() = data != null

    val isUnauthorized: Boolean
        get() = rawResponse?.code == 401 || (response as? BaseResponse)?.getError()?.isUnauthorized == true

    companion object {
        /**
         * Runs one call; an I/O failure becomes a result with only the exception.
         */
        suspend fun <T> of(call: suspend () -> Response<T>): ApiResult<T> =
            try {
                val reply = call()
                if (reply.isSuccessful) ApiResult(reply.body(), null)
                else ApiResult(null, RawResponse(reply.code(), reply.errorBody()?.string()))
            } catch (e: java.io.IOException) {
                ApiResult(null, null, e)
            }
    }
}
