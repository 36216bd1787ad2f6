/*
 * The user in the games top reply, with an avatar link that may be null.
 */
package com.ixritec.common.network.models.games

data class GamesUserDto(val avatar: String?)
