/*
 * Sealed base for TwitchStream and YoutubeStream; callers tell them apart by type casts.
 */
package app.twitch.player

sealed class StreamSource
