package app.twitch.player

import java.net.URI

/**
 * Config values only. The manager hands it out through requireYoutubeStream. request is the
 * channel's address, e.g. https://www.youtube.com/channel/UCxxxx, and youtubeApiKey the Data API
 * key (the config's client id).
 */
data class YoutubeStream(
    val youtubeApiKey: String,
    val request: String
) : StreamSource() {

    val apiKey: String
        get() = youtubeApiKey

    /**
     * The last path segment of the address: "UCxxxx" for https://www.youtube.com/channel/UCxxxx/.
     */
    val channelId: String
        get() = request.substringBefore('?').trimEnd('/').substringAfterLast('/')

    companion object {
        /**
         * A stream config points at YouTube when its request is an address on youtube.com.
         */
        fun isYoutubeRequest(request: String?): Boolean {
            val host = try {
                request?.let { URI(it).host }
            } catch (e: Exception) {
                null
            } ?: return false
            return host == "youtube.com" || host.endsWith(".youtube.com")
        }
    }
}
