/*
 * Carries only the score for a game session finish request.
 */
package com.ixritec.common.network.models.games

data class GameSessionFinishRequest(val score: Double)
