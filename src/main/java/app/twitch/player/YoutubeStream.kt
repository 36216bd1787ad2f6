package app.twitch.player

/**
 * Config values only. The manager hands it out through requireYoutubeStream.
 */
data class YoutubeStream(
    val youtubeApiKey: String,
    val request: String
) : StreamSource()
