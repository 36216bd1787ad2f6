/*
 * Process-wide holder of the current stream source and of flags taken from the user profile.
 * loadStream replaces the source from a config and reuses the previous TwitchStream's state
 * through buildStream and copyWith. It may also start a background player preload, whose WebView
 * comes back through WebViewCallback. currentStream and requireYoutubeStream cast without checks
 * and throw when the source is null or of the other kind.
 */
package app.twitch.player

import android.content.Context
import android.webkit.WebView
import app.events.UserProfile
import app.livestream.TwitchPlayerFragment
import com.ixritec.common.gui.IxriTecApplication
import com.ixritec.common.network.models.base.TwitchConfigDto
import com.ixritec.common.network.models.withdrawal.PaySystemDto

object TwitchStreamManager {
    private var stream: StreamSource? = null
    private var liveStream: Boolean = false
    var isMuted: Boolean = false
    private var volume: Double? = null
    var paySystem: PaySystemDto? = null
    var hasMultipleStreams: Boolean = true
        private set
    var autoPlay: Boolean = true
        private set
    
    /**
     * Looks up the current stream when invoked, so a preload that finishes after a reload attaches
     * to the newer TwitchStream. A null WebView clears loadingOnAppStart.
     */
    private object WebViewCallback : (WebView?) -> Unit {
        override fun invoke(webView: WebView?) {
            val stream = getCurrentStreamOrNull() as? TwitchStream ?: return
            stream.setWebView(webView)
            stream.loadingOnAppStart = webView != null
        }
    }
    
    fun loadStream(
        dto: TwitchConfigDto?,
        activeStreams: List<String>? = null,
        context: Context = IxriTecApplication.instance
    ) {
        // A null or disabled config clears the current stream. A config whose request is a YouTube
        // channel address gives a YoutubeStream. Otherwise an existing TwitchStream's WebView,
        // callback and selection carry over.
        this.stream = dto?.takeIf { it.isEnabled }?.let {
            if (YoutubeStream.isYoutubeRequest(it.request)) {
                YoutubeStream(youtubeApiKey = it.twitchClientId!!, request = it.request!!)
            } else {
                buildStream(it, activeStreams).loadHtml(context)
            }
        }
        
        val stream = this.stream as? TwitchStream
        // Preloading needs a valid selection, no WebView yet and no earlier start.
        // webViewStartLoading is set first, and copyWith carries it over, so repeated loads start
        // no second preload.
        if (stream != null && stream.loadingOnAppStart) {
            val streams = stream.streamsList
            if (!streams.isNullOrEmpty()
                && stream.streamsListPointer >= 0
                && !stream.webViewStartLoading
                && stream.webView == null
            ) {
                // Preload the player for the selected stream in the background.
                streams.getOrNull(stream.streamsListPointer)?.let { nickname ->
                    stream.webViewStartLoading = true
                    TwitchPlayerFragment.PlayerPreloader(
                        context,
                        nickname,
                        WebViewCallback
                    )
                }
            }
        }
    }
    
    private fun buildStream(
        twitchConfig: TwitchConfigDto,
        activeStreams: List<String>?
    ): TwitchStream {
        // A fresh stream gets pointer 0 whenever a list is given, even an empty one, and -1 for
        // null.
        return (stream as? TwitchStream)?.copyWith(twitchConfig, activeStreams)
            ?: TwitchStream(
                twitchClientId = twitchConfig.twitchClientId!!,
                request = twitchConfig.request!!,
                adFrequency = twitchConfig.adFrequency ?: 0,
                streamsList = activeStreams?.toList(),
                streamsListPointer = if (activeStreams == null) -1 else 0,
                loadingOnAppStart = twitchConfig.loadingOnAppStart ?: false
            )
    }
    
    /**
     * autoPlay changes only when a selection id other than -1 is set. It turns false if no pay
     * system has that id.
     */
    fun updateFromProfile(profile: UserProfile) {
        val streams = profile.paySystems ?: emptyList()
        hasMultipleStreams = streams.size > 1
        liveStream = streams.isNotEmpty() && streams.any { it.isDiscrete }
        
        if (profile.selectedPaySystemId != -1L) {
            val selectedStream = streams.firstOrNull { it.id == profile.selectedPaySystemId }
            autoPlay = selectedStream?.isGameNameRequired ?: false
        }
    }
    
    fun hasLiveStream(): Boolean = liveStream
    
    /**
     * The stream volume; nothing sets it yet, so the volume texts stay hidden.
     */
    fun getVolume(): Double? = volume
    
    val currentStream: TwitchStream
        get() = stream!! as TwitchStream
    
    fun getCurrentStreamOrNull(): StreamSource? {
        return stream
    }
    
    fun requireYoutubeStream(): YoutubeStream {
        return stream!! as YoutubeStream
    }
}
