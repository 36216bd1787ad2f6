package com.ixritec.common.network.models.games

/**
 * The score reached before the game was left, if any.
 */
data class GameSessionCancelRequest(val score: Double? = null)
