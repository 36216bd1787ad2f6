package com.ixritec.common.network.models.cybersport

/**
 * LIVE while the streamer's current stream lasts, REGISTERED otherwise.
 */
enum class CybersportUserState { REGISTERED, LIVE }
