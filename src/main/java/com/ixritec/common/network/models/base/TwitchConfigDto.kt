package com.ixritec.common.network.models.base

import com.google.gson.annotations.SerializedName

/**
 * Stream settings. request is the Twitch query for the live channels; adFrequency 0 means no ads.
 */
data class TwitchConfigDto(
    @SerializedName("enabled") val isEnabled: Boolean,
    val twitchClientId: String?,
    val request: String?,
    val adFrequency: Int?,
    val loadingOnAppStart: Boolean?,
)
