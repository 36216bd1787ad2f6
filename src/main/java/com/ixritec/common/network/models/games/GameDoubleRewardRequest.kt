package com.ixritec.common.network.models.games

/**
 * token is the doubleRewardToken of the finish reply; each token doubles one reward once.
 */
data class GameDoubleRewardRequest(val token: String)
