/*
 * Holds one Twitch player setup: config values, a list of stream nicknames with a selected index,
 * the player HTML read from assets, and a WebView that may arrive later. setWebView and
 * setOnWebViewReady work as a pair, so the ready callback fires whichever of the two is set first.
 * copyWith builds a fresh instance from a new config. It carries over the HTML, WebView, callback
 * and flags, and decides which entry stays selected.
 */
package app.twitch.player

import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import com.ixritec.common.network.models.base.TwitchConfigDto

data class TwitchStream(
    val twitchClientId: String,
    val request: String,
    val adFrequency: Int,
    var streamsList: List<String>? = null,
    var streamsListPointer: Int = -1,
    var htmlData: String = "",
    var loadingOnAppStart: Boolean = false,
    var webViewStartLoading: Boolean = false
) : StreamSource() {
    var webView: WebView? = null
        private set
    private var onWebViewReady: ((WebView?) -> Unit)? = null
    var savedState: Bundle? = null
    
    /**
     * Fires the callback at once only when a WebView is already attached; later views reach it
     * through setWebView.
     */
    fun setOnWebViewReady(callback: ((WebView?) -> Unit)?) {
        onWebViewReady = callback
        webView?.let { callback?.invoke(it) }
    }
    
    /**
     * Calls the ready callback even when newWebView is null, so listeners also learn that the view
     * was cleared.
     */
    fun setWebView(newWebView: WebView?) {
        webView = newWebView
        onWebViewReady?.invoke(newWebView)
    }
    
    fun loadHtml(context: Context): TwitchStream {
        val inputStream = context.assets.open("html/twitchPlayer.html")
        // use closes the asset stream even if reading fails; the whole file is decoded as UTF-8.
        htmlData = inputStream.use { it.readBytes() }.toString(charset = Charsets.UTF_8)
        return this
    }
    
    fun copyWith(
        twitchConfig: TwitchConfigDto,
        activeStreams: List<String>?
    ): TwitchStream {
        val prevStreams = streamsList ?: emptyList()
        val prevPointer = streamsListPointer
        
        // The !! checks throw if the config lacks a client id or request.
        val newStream = TwitchStream(
            twitchClientId = twitchConfig.twitchClientId!!,
            request = twitchConfig.request!!,
            adFrequency = twitchConfig.adFrequency ?: 0
        ).apply {
            htmlData = this@TwitchStream.htmlData
            loadingOnAppStart = this@TwitchStream.loadingOnAppStart
            // setWebView runs while the new instance has no callback yet. The next
            // setOnWebViewReady then invokes the callback once, only if a WebView exists.
            setWebView(this@TwitchStream.webView)
            webViewStartLoading = this@TwitchStream.webViewStartLoading
            setOnWebViewReady(this@TwitchStream.onWebViewReady)
        }
        
        // Keep the previously selected stream while it is still in the active list.
        when {
            // A null list keeps the old list and selection unchanged.
            activeStreams == null -> {
                newStream.streamsList = prevStreams.toList()
                newStream.streamsListPointer = prevPointer
            }
            // Example: previous list ["a","b"] with pointer 1 and active list ["b","c"] gives
            // pointer 0.
            prevStreams.isNotEmpty() && 
            prevPointer >= 0 && 
            prevPointer < prevStreams.size &&
            activeStreams.any { it == prevStreams[prevPointer] } -> {
                newStream.streamsList = activeStreams.toList()
                newStream.streamsListPointer = activeStreams.indexOf(prevStreams[prevPointer])
            }
            else -> {
                // Selects the first entry, or -1 for an empty list. Only this branch reloads
                // loadingOnAppStart from the config.
                val prevSize = activeStreams.size
                newStream.streamsList = activeStreams.toList()
                newStream.streamsListPointer = if (prevSize > 0) 0 else -1
                newStream.loadingOnAppStart = twitchConfig.loadingOnAppStart ?: false
            }
        }
        
        return newStream
    }
}
