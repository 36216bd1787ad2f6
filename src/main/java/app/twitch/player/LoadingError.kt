/*
 * Singleton StreamError case; as an object, every throw shares one instance.
 */
package app.twitch.player

object LoadingError : StreamError()
