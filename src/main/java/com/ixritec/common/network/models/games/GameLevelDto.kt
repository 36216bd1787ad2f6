/*
 * Pairs a level's score value with its reward amount, both Double.
 */
package com.ixritec.common.network.models.games

data class GameLevelDto(val score: Double, val reward: Double)
