package com.ixritec.common.network.models.auth

import com.google.gson.annotations.SerializedName

/**
 * accountId is the Facebook account the sign-in returned.
 */
data class FbAuthRequest(
    @SerializedName("fcm_token") val fcmToken: String?,
    @SerializedName("account_id") val accountId: String?,
)
