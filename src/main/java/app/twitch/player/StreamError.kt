/*
 * Sealed Exception base, so its subtypes can be matched exhaustively with when.
 */
package app.twitch.player

sealed class StreamError : Exception()
