package com.ixritec.common.network.models.blackmarket

/**
 * Plays the current secret card of this pay system.
 */
data class BlackmarketAttemptRequest(val paySystemId: Long)
