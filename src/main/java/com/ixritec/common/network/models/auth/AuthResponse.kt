package com.ixritec.common.network.models.auth

import com.google.gson.annotations.SerializedName
import com.ixritec.common.network.models.base.BaseResponse

/**
 * The session id that every later request sends back.
 */
class AuthResponse(
    @SerializedName("session_id") val sessionId: String,
) : BaseResponse() {
    /** The same id, under the JSON name, for callers that use it. */
    @Suppress("PropertyName")
    val session_id: String get() = sessionId
}
