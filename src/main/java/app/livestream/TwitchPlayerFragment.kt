/*
 * Hosts a web player inside a fragment and switches between two screens: a stream picker (watch
 * button and top panel) and the player (header, WebView, prev/play/next controls). onViewCreated
 * binds the views and buttons, then setupPlayer restores a saved WebView bundle, shows the picker,
 * or rebuilds the channel list from TwitchStreamManager.currentStream. The watch button calls
 * attachWebView, which adopts a preloaded WebView, restores saved state, or renders the HTML
 * template through loadChannel; prev and next rewrite the player iframe's src with injected
 * JavaScript. The WebViewClient drives the rest: a finished player page reveals the controls,
 * errors retry or flag network loss, and an exitme navigation returns to the picker. Flags such as
 * touchActive, hasSavedState and channelSwitchPending are shared by these callbacks and cleared by
 * delayed Handler posts or the next page finish.
 */
package app.livestream

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import analytics.Analytics
import android.content.res.Configuration
import app.errordialogs.showNoInternetDialog
import app.events.setupWebView
import app.reachability.NetworkReachabilityMonitor
import app.twitch.player.TwitchStreamManager
import app.ui.hide
import app.ui.makeInvisible
import app.ui.setVisibilityState
import app.ui.show
import com.imaylike.fd.R

/**
 * Twitch player fragment.
 * Hosts the Twitch WebView player with native channel-picker UI,
 * error recovery, reconnect dialogs, and WebView state preservation.
 */
class TwitchPlayerFragment(var readyCallback: (() -> Unit)? = null) : BaseFragment() {

    override val layoutRes: Int = R.layout.fragment_twitch_player

    /**
     * Replaced in attachWebView by an adopted preloaded WebView and set to null in onDestroyView.
     */
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Set by touchListener on any touch and cleared 500 ms later; an exitme navigation leaves the
     * player while it is true.
     */
    private var touchActive = false
    /**
     * Set by onReceivedError and re-read from NetworkReachabilityMonitor when the no-internet
     * dialog is dismissed; when true, setupPlayer shows that dialog.
     */
    private var offline = false
    /**
     * Latched by onReceivedError; while set, later errors skip classification, and setupPlayer
     * offers the no-internet dialog unless a touch is in progress.
     */
    private var hasNetworkError = false
    /**
     * Set from an exitme URL that contains .end/ and cleared by a 3 second delayed post.
     */
    private var exitPending = false
    /**
     * Set just before the iframe src is rewritten so the next player page finish fires
     * readyCallback once and clears it.
     */
    private var channelSwitchPending = false
    /**
     * Means the WebView holds restored or preloaded content that may show another channel;
     * onPageFinished consumes it to run scheduleChannelSwitch once.
     */
    private var hasSavedState = false
    /**
     * Filled from streamsList by initChannels; channelIndex stays -1 until initChannels picks a
     * position.
     */
    private val channels = mutableListOf<String>()
    private var channelIndex: Int = -1
    private var controlsLayout: ViewGroup? = null
    private var prevButton: ImageButton? = null
    private var playButton: ImageButton? = null
    private var nextButton: ImageButton? = null

    /**
     * The no-argument Handler binds to the constructing thread's Looper; it is used only for
     * delayed flag resets and the post-restore resize.
     */
    private val handler = Handler()

    /**
     * Called from onViewCreated with the saved bundle, and with null from onReceivedError and the
     * exitme handler, in which case restoring is false and only the dialog check and initChannels
     * run. It clears touchActive and re-attaches the client and touch listener before choosing a
     * path.
     */
    private fun setupPlayer(savedInstanceState: Bundle?) {
        val restoring = savedInstanceState != null
        touchActive = false

        setupWebView(webView, webViewClient, touchListener)

        // && binds tighter than ||: the dialog shows when offline, or when a network error was
        // seen and no touch is in progress. Dismissing it clears the error, refreshes offline from
        // the monitor and shows the picker.
        if (hasNetworkError && !touchActive || offline) {
            activity?.let {
                showNoInternetDialog(it, {
                    hasNetworkError = false
                    offline = !NetworkReachabilityMonitor.isReady()
                    showStreamPicker()
                }).show()
            }
        }

        // Restoring needs a supported player, a current channel and a saved bundle; in dark theme
        // it also needs a playable channel, otherwise initChannels runs.
        if (isPlayerSupported() && currentChannel() != null && restoring &&
            (!isDarkTheme() || hasPlayableChannel())) {

            if (hasPlayableChannel()) {
                if (restoring) {
                    updateNavButtons()
                    controlsLayout?.let { it.makeInvisible() }
                    findView(R.id.playerHeader).show()
                    findOptionalView(R.id.playerContainer)?.let { it.show() }
                    findOptionalView(R.id.panelTop)?.let { it.hide() }
                    findOptionalView(R.id.panel_top)?.let { it.hide() }
                    progressBar?.let { it.hide() }
                    webView?.let { it.show() }
                    controlsLayout?.let { it.show() }

                    // The bundle under WEBVIEW_STATE comes from onSaveInstanceState; restoring it
                    // sets hasSavedState so the next player page finish retargets the iframe, and
                    // 500 ms later the iframe is resized to the WebView.
                    val wvBundle = savedInstanceState?.getBundle(WEBVIEW_STATE)
                    if (wvBundle != null) {
                        hasSavedState = true
                        webView?.restoreState(wvBundle)
                        handler.postDelayed({ scheduleIframeResize() }, 500L)
                    }
                } else {
                    attachWebView(null, null)
                }
            } else {
                showStreamPicker()
            }
        } else {
            initChannels()
        }
    }

    /**
     * Called by the watch button with the preloaded WebView and its saved bundle. With a WebView
     * and no bundle, that view takes the layout WebView's place and is shown at once; with a
     * bundle, the current WebView restores it; otherwise the spinner shows and the template loads
     * for the current channel. With no current channel the error panel shows instead.
     */
    private fun attachWebView(oldWebView: WebView?, wvBundle: Bundle?) {
        val channel = currentChannel() ?: run {
            showError()
            return
        }
        activity?.runOnUiThread {
            Analytics.logEvent("twitch_play_pressed")

            // The adopted view gets the old view's id and layout params so it sits in the header
            // exactly where the layout placed the original, and the stream's webView is then set
            // to null.
            if (oldWebView != null && wvBundle == null) {
                val header = findView(R.id.playerHeader) as? RelativeLayout
                val lp = webView?.layoutParams
                val vId = webView?.id
                if (header != null && lp != null && vId != null) {
                    header.removeView(webView)
                    oldWebView.id = vId
                    oldWebView.layoutParams = lp
                    header.addView(oldWebView)
                    webView = oldWebView
                    setupWebView(oldWebView, webViewClient, touchListener)
                    TwitchStreamManager.currentStream.setWebView(null)
                }
                webView?.let { it.show() }
                controlsLayout?.let { it.show() }
                findView(R.id.playerHeader).show()
                findOptionalView(R.id.playerContainer)?.let { it.show() }
                findOptionalView(R.id.main_menu_watch_streams_btn)?.let { it.hide() }
                findOptionalView(R.id.panelTop)?.let { it.hide() }
                findOptionalView(R.id.panel_top)?.let { it.hide() }
                setPlayerShown(true)
                // A preloaded view was loaded with the preloader's video id, so when saved state
                // is flagged the iframe is pointed at currentChannel().
                if (hasSavedState) scheduleChannelSwitch()
                return@runOnUiThread
            }

            // The WebView is made invisible rather than hidden while the spinner shows;
            // onPageFinished reveals it and the controls.
            webView?.let { it.makeInvisible() }
            controlsLayout?.let { it.makeInvisible() }
            findView(R.id.playerHeader).show()
            findOptionalView(R.id.playerContainer)?.let { it.show() }
            findOptionalView(R.id.main_menu_watch_streams_btn)?.let { it.hide() }
            findOptionalView(R.id.panelTop)?.let { it.hide() }
            findOptionalView(R.id.panel_top)?.let { it.hide() }
            progressBar?.let { it.show() }

            if (wvBundle != null) {
                progressBar?.let { it.hide() }
                webView?.let { it.show() }
                controlsLayout?.let { it.show() }
                setPlayerShown(true)
                hasSavedState = true
                webView?.restoreState(wvBundle)
                return@runOnUiThread
            }

            // Each watch press gives the DNS retry loop in onReceivedError a fresh budget of three
            // attempts.
            webViewClient.errorRetryCount = 0
            loadChannel(channel)
        }
    }

    /**
     * Loads about:blank to stop the player and swaps to the picker screen; onReceivedError ignores
     * failures of that blank load. Posts to the UI thread so callers on other threads can use it.
     */
    fun showStreamPicker() {
        activity?.runOnUiThread {
            setPlayerShown(false)
            Analytics.logEvent("twitch_play_enabled")
            webView?.loadUrl(ABOUT_BLANK)
            webView?.let { it.hide() }
            findView(R.id.playerHeader).hide()
            findOptionalView(R.id.playerContainer)?.let { it.hide() }
            findOptionalView(R.id.main_menu_watch_streams_btn)?.let { it.show() }
            findOptionalView(R.id.panel_top)?.let { it.show() }
            findOptionalView(R.id.panelTop)?.let { it.show() }
        }
    }

    /**
     * Prev and next only appear with two or more channels; visibility depends on channels.size
     * alone.
     */
    private fun updateNavButtons() {
        prevButton?.let { it.setVisibilityState(channels.size > 1) }
        nextButton?.let { it.setVisibilityState(channels.size > 1) }
    }

    /**
     * Error panel: the player, its header and the watch button are all hidden, leaving only the
     * top panel visible.
     */
    private fun showError() {
        activity?.runOnUiThread {
            webView!!.hide()
            controlsLayout?.let { it.hide() }
            findView(R.id.playerHeader).hide()
            findOptionalView(R.id.playerContainer)?.let { it.hide() }
            findOptionalView(R.id.main_menu_watch_streams_btn)?.let { it.hide() }
            findOptionalView(R.id.panel_top)?.let { it.show() }
            findOptionalView(R.id.panelTop)?.let { it.show() }
        }
    }

    /**
     * Posts to the WebView so width and height are read after layout, then sets the first iframe's
     * size to them; the script's return value is ignored.
     */
    private fun scheduleIframeResize() {
        webView?.post {
            val height = webView?.height ?: return@post
            webView?.let {
                val javascript = """(function() {
                                                    var frame = document.getElementsByTagName('iframe')[0];
                                                    var src = frame.src;
                                                    frame.width = ${it.width};
                                                    frame.height = $height; 
                                                    
                                                    return frame.src;
                                                })();"""
                webView?.evaluateJavascript(javascript) { }
            }
        }
    }

    /**
     * Single client that setupWebView attaches both to the layout's WebView and to any adopted
     * preloaded one.
     */
    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Only the template load, whose base URL is PLAYER_BASE_URL, updates the UI; the
            // about:blank load from showStreamPicker leaves it alone.
            if (url == PLAYER_BASE_URL) {
                setLoading(false)
                progressBar?.let { it.hide() }
                webView?.let { it.show() }
                controlsLayout?.let { it.show() }
                // readyCallback fires here only after a channel switch was requested;
                // hasSavedState is consumed once so restored content moves to the current channel.
                if (channelSwitchPending) {
                    channelSwitchPending = false
                    readyCallback?.invoke()
                }
                if (hasSavedState) {
                    hasSavedState = false
                    scheduleChannelSwitch()
                }
            }
        }

        /**
         * Reset when the watch button loads a channel, not when a page finishes: the player page
         * finishes before its player frame fails, so a reset there would undo every retry.
         */
        var errorRetryCount = 0

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // Only the page and its player frame count; a failing ad or tracking host of the player
            // leaves the channel playing.
            if (request?.isForMainFrame != true && request?.url?.host != PLAYER_HOST) return

            val isAboutBlank = request?.url?.toString() == ABOUT_BLANK

            // WebResourceError descriptions exist from API 23. DNS failures reload the channel up
            // to three times: with errorRetryCount at 0, 1 and 2 it retries, and the fourth
            // failure falls through.
            if (!isAboutBlank && Build.VERSION.SDK_INT >= 23 &&
                error?.description == ERR_NAME_NOT_RESOLVED &&
                errorRetryCount < 3) {
                errorRetryCount++
                currentChannel()?.let {
                    // Retry loading the video
                    loadChannel(it)
                }
                return
            }

            // Only the first failure is classified. On API 23+ only the listed connection errors
            // set hasNetworkError and re-run setupPlayer(null), which raises the dialog; below 23
            // any failure sets the flag.
            if (!isAboutBlank && !hasNetworkError) {
                if (Build.VERSION.SDK_INT >= 23) {
                    hasNetworkError = error?.description == ERR_CONNECTION_ABORTED ||
                            error?.description == ERR_CONNECTION_CLOSED ||
                            error?.description == ERR_INTERNET_DISCONNECTED ||
                            error?.description == ERR_ADDRESS_UNREACHABLE
                    if (hasNetworkError) {
                        setupPlayer(null)
                    }
                    return
                }
                hasNetworkError = true
            }

            // Reached for about:blank, for errors after hasNetworkError was already set, and below
            // API 23, where offline is always false.
            offline = Build.VERSION.SDK_INT >= 23 &&
                    (error?.description == ERR_CONNECTION_ABORTED ||
                            error?.description == ERR_INTERNET_DISCONNECTED ||
                            error?.description == ERR_ADDRESS_UNREACHABLE ||
                            error?.description == ERR_NAME_NOT_RESOLVED)
        }

        override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
            // The player page signals an exit by navigating to an "https://exitme" URL
            if (url != null && url.startsWith("https://exitme")) {
                // An exit is honoured after a recent touch, during a network error, or when the
                // URL contains .end/; otherwise it is ignored. Returning true in both cases keeps
                // the WebView from loading the exitme URL.
                if (touchActive || hasNetworkError || url.contains(".end/")) {
                    exitPending = url.contains(".end/")
                    handler.postDelayed({ exitPending = false }, 3000L)
                    setPlayerShown(false)
                    setupPlayer(null)
                }
                return true
            }
            return super.shouldOverrideUrlLoading(webView, url)
        }
    }

    /**
     * Returns true only for ACTION_MOVE, so drags are consumed and never reach the WebView while
     * taps pass through.
     */
    private val touchListener = View.OnTouchListener { _, event ->
        touchActive = true
        handler.postDelayed({ touchActive = false }, 500L)
        event?.action == MotionEvent.ACTION_MOVE
    }

    /**
     * Posted so the size is read after layout. Fills the template's mWidth, mHeight and mVideoId
     * tokens and loads it under PLAYER_BASE_URL, which onPageFinished matches; a 1080x608 view and
     * channel abc give 1080, 608 and abc.
     */
    private fun loadChannel(videoId: String) {
        webView?.post {
            try {
                val template = TwitchStreamManager.currentStream.htmlData
                val height = webView?.height ?: return@post
                webView?.let {
                    val html = template
                        .replace("mWidth", it.width.toString())
                        .replace("mHeight", height.toString())
                        .replace("mVideoId", videoId)
                    webView?.loadDataWithBaseURL(PLAYER_BASE_URL, html, "text/html", "utf-8", null)
                    setPlayerShown(true)
                }
            } catch (e: Exception) {
                // A failed load shows the error panel rather than a progress bar that never ends.
                showError()
            }
        }
    }

    /**
     * Rebuilds channels from streamsList and keeps the current channel's position if listed,
     * otherwise selects index 0 and makes it current. It then marks loading and shows the picker,
     * so playback waits for the watch button; a null or empty list shows the error panel.
     */
    private fun initChannels() {
        channels.clear()
        TwitchStreamManager.currentStream.streamsList?.let { channels.addAll(it) }
        if (channels.isEmpty()) {
            showError()
        } else {
            currentChannel()?.let { channelName ->
                if (channels.any { it == channelName }) {
                    setChannelIndex(channels.indexOf(channelName))
                } else {
                    setChannelIndex(0)
                    setCurrentChannel(channels[channelIndex])
                }
            } ?: run {
                setChannelIndex(0)
                setCurrentChannel(channels[channelIndex])
            }
            setLoading(true)
            showStreamPicker()
        }
    }

    /**
     * updateNavButtons reads only channels.size, so calling it before the index changes gives the
     * same result.
     */
    private fun setChannelIndex(index: Int) {
        updateNavButtons()
        channelIndex = index
    }

    /**
     * Switches channel without reloading the page: the script resizes the first iframe, takes the
     * text from after 'channel=' (8 characters) up to the next '&' in its src and replaces it with
     * currentChannel(). A src of ...?channel=abc&x=1 with current channel def becomes
     * ...?channel=def&x=1.
     */
    private fun scheduleChannelSwitch() {
        webView?.post {
            val height = webView?.height ?: return@post
            webView?.let {
                val javascript = """(function() {
                                                    var frame = document.getElementsByTagName('iframe')[0];
                                                    var src = frame.src;
                                                    frame.width = ${it.width};
                                                    frame.height = $height; 
                                                    
                                                    var indexOfStartChannelName = src.indexOf('channel=') + 8
                                                    var indexOfEndChannelName = src.substring(indexOfStartChannelName).indexOf('&') + indexOfStartChannelName
                                                    var channelName = src.substring(indexOfStartChannelName, indexOfEndChannelName);
                                                    frame.src = src.replace(channelName, '${currentChannel()}');
                                                    
                                                    return frame.src;
                                                })();"""

                // Lets the next player page finish also fire readyCallback; the evaluateJavascript
                // callback ends loading and fires it once the script has run.
                channelSwitchPending = true
                webView?.evaluateJavascript(javascript) {
                    setLoading(false)
                    readyCallback?.invoke()
                }
            }
        }
    }

    /**
     * Steps back with wrap-around, makes that channel current, marks loading and rewrites the
     * iframe; with 4 channels index 0 goes to 3.
     */
    private fun playPrevious() {
        if (channelIndex - 1 >= 0) {
            setChannelIndex(channelIndex - 1)
        } else {
            setChannelIndex(channels.size - 1)
        }
        setCurrentChannel(channels[channelIndex])
        setLoading(true)
        scheduleChannelSwitch()
    }

    /**
     * Steps forward with wrap-around: with 4 channels index 3 goes to 0, then the same switch as
     * playPrevious follows.
     */
    private fun selectNextChannel() {
        if (channelIndex + 1 < channels.size) {
            setChannelIndex(channelIndex + 1)
        } else {
            setChannelIndex(0)
        }
        setCurrentChannel(channels[channelIndex])
        setLoading(true)
        scheduleChannelSwitch()
    }

    // region Fragment overrides

    override fun streamType(): String = TWITCH

    /**
     * The main menu's tick: it fires each time the player finishes loading or switching a channel.
     */
    fun setOnVideoTick(callback: () -> Unit) {
        // Replaces any callback passed to the constructor.
        readyCallback = callback
    }

    /**
     * True only when the night bits of uiMode equal UI_MODE_NIGHT_YES; setupPlayer then demands a
     * playable channel before restoring.
     */
    private fun isDarkTheme(): Boolean =
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    override fun onViewCreated(activity: Activity, view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(activity, view, savedInstanceState)
        offline = false
        // A WebView preloaded at app start counts as saved state, so the first player finish after
        // adopting it retargets the iframe to currentChannel().
        hasSavedState = TwitchStreamManager.currentStream.loadingOnAppStart &&
                TwitchStreamManager.currentStream.webView != null

        webView = findView(R.id.twitchHeader) as WebView?
        progressBar = findView(R.id.pbPlayer) as ProgressBar?
        controlsLayout = findView(R.id.twitchControlsRl) as ViewGroup?
        prevButton = findView(R.id.twitchPrevButton) as ImageButton?
        playButton = findView(R.id.twitchPlayButton) as ImageButton?
        nextButton = findView(R.id.twitchNextButton) as ImageButton?

        playButton?.setOnClickListener {
            // The play button returns to the picker; when preloading at app start it first saves
            // the WebView into stream.savedState so the next watch press restores it.
            if (!NetworkReachabilityMonitor.isReady()) {
                showNoInternetDialog(activity, {}).show()
                return@setOnClickListener
            }
            val stream = TwitchStreamManager.currentStream
            if (stream.loadingOnAppStart) {
                val bundle = Bundle()
                webView?.saveState(bundle)
                stream.savedState = bundle
            }
            showStreamPicker()
        }
        prevButton?.setOnClickListener { playPrevious() }
        nextButton?.setOnClickListener { selectNextChannel() }

        // Passes the preloaded WebView and any saved bundle; attachWebView takes the swap path
        // only when the bundle is null.
        findOptionalView(R.id.main_menu_watch_streams_btn)?.setOnClickListener {
            val stream = TwitchStreamManager.currentStream
            val savedState = stream.savedState
            attachWebView(stream.webView, savedState)
        }

        // Runs last because setupPlayer shows and hides the views and relies on the listeners
        // bound above.
        setupPlayer(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Delayed posts and callbacks read webView with ?., so they do nothing once it is cleared.
        webView = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val bundle = Bundle()
        // With no WebView an empty bundle is still stored under WEBVIEW_STATE, which setupPlayer
        // reads back.
        webView?.saveState(bundle)
        outState.putBundle(WEBVIEW_STATE, bundle)
    }

    // endregion

    // region Constants

    companion object {
        private const val TWITCH = "twitch"
        /**
         * Base URL for every template load and the URL onPageFinished matches; PLAYER_HOST marks
         * errors from the player frame as relevant.
         */
        private const val PLAYER_BASE_URL = "https://player.twitch.tv/"
        private const val PLAYER_HOST = "player.twitch.tv"
        private const val WEBVIEW_STATE = "webViewState"
        private const val ABOUT_BLANK = "about:blank"
        /**
         * Compared with WebResourceError descriptions, which are only read on API 23 and above.
         */
        private const val ERR_NAME_NOT_RESOLVED = "net::ERR_NAME_NOT_RESOLVED"
        private const val ERR_CONNECTION_ABORTED = "net::ERR_CONNECTION_ABORTED"
        private const val ERR_CONNECTION_CLOSED = "net::ERR_CONNECTION_CLOSED"
        private const val ERR_INTERNET_DISCONNECTED = "net::ERR_INTERNET_DISCONNECTED"
        private const val ERR_ADDRESS_UNREACHABLE = "net::ERR_ADDRESS_UNREACHABLE"
    }

    // endregion

    /**
     * Helper class for preloading the Twitch player WebView.
     * Creates a WebView and loads the player HTML with a specific video ID.
     */
    class PlayerPreloader(context: Context, videoId: String, callback: (WebView?) -> Unit) {

        /**
         * Runs in the constructor: creates a WebView, loads the template at zero width and height
         * with the given video id, and hands the view to callback at once, before the page
         * finishes. Any exception from the template or load yields callback(null); the zero size
         * is corrected by scheduleChannelSwitch once the fragment adopts the view.
         */
        init {
            val pWebView = WebView(context)
            setupWebView(pWebView)
            try {
                val stream = TwitchStreamManager.currentStream
                val template = stream.htmlData
                pWebView.loadDataWithBaseURL(PLAYER_BASE_URL,
                    template.replace("mWidth", "0").replace("mHeight", "0").replace("mVideoId", videoId),
                    "text/html", "utf-8", null)
                callback(pWebView)
            } catch (e: Exception) {
                callback(null)
            }
        }
    }
}
