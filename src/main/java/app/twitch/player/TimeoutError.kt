/*
 * Another singleton StreamError case, shared as one instance wherever it is thrown.
 */
package app.twitch.player

object TimeoutError : StreamError()
