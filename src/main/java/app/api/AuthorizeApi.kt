package app.api

import api.ApiResult
import app.network.api.Network
import com.ixritec.common.network.models.auth.AuthResponse
import com.ixritec.common.network.models.auth.FbAuthRequest

/**
 * Sign-in calls; a success carries the session id.
 */
object AuthorizeApi {
    suspend fun authByGoogle(idToken: String, fcmToken: String?): ApiResult<AuthResponse> =
        ApiResult.of { Network.api.authGoogle(fcmToken.orEmpty(), idToken) }

    suspend fun authByFacebook(fcmToken: String?, accountId: String?): ApiResult<AuthResponse> =
        ApiResult.of { Network.api.authFacebook(FbAuthRequest(fcmToken, accountId)) }

    /** Google sign-in under the name AuthorizeBaseActivity uses. */
    suspend fun login(fcmToken: String?, idToken: String?) = authByGoogle(idToken.orEmpty(), fcmToken)
}
