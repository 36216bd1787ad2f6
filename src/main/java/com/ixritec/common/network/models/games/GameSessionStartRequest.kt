package com.ixritec.common.network.models.games

/**
 * extraChance is true when the player restarts the failed level after watching an ad.
 */
data class GameSessionStartRequest(val extraChance: Boolean = false)
