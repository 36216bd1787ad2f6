package api

import app.network.api.Network
import com.ixritec.common.network.models.base.BaseResponse
import retrofit2.Response

object AgreementApi {
    /**
     * The reply as it came, or null when no reply came.
     */
    suspend fun acceptAgreement(): Response<BaseResponse>? =
        try {
            Network.api.agreeEula()
        } catch (e: java.io.IOException) {
            null
        }
}
