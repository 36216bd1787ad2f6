package com.ixritec.common.network.models.cybersport

/**
 * twitchId is the user's Twitch login; name defaults to it.
 */
data class CybersportStartUsingRequest(val twitchId: String, val name: String? = null)
