/*
 * Twitch data in the games settings reply: an avatar link that may be null.
 */
package com.ixritec.common.network.models.games

data class GamesTwitchDto(val avatarUrl: String?)
