/*
 * Plays a YouTube live stream in a fragment: when the embedded player is ready, a background
 * search finds the channel's live video, stores its id and reveals a watch button. Tapping the
 * button hides the top panels and loads the video; a pause brings the button back, and a player or
 * search error hides the player. Each Data API request carries the package name and the signing
 * certificate's SHA-1 as headers. View changes go through runOnUiThread because the search ends
 * off the main thread.
 */
package app.livestream

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import analytics.Analytics
import ResourceText.ConnectivityUtils
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import app.events.getAppName
import app.twitch.player.TwitchStreamManager
import app.ui.hide
import app.ui.show
import app.video.VideoControlsFader
import com.google.api.client.http.HttpRequest
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.client.json.JsonFactory
import com.google.api.services.youtube.YouTube
import com.imaylike.fd.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class LivePlayerFragment : BaseFragment() {

    override val layoutRes: Int = R.layout.fragment_live_player

    /**
     * Set in onPlayerReady; until then the close button's pause is skipped and playVideo's load
     * throws inside its try.
     */
    private var youTubePlayer: YouTubePlayer? = null
    /**
     * Cleared in onDestroyView, so callbacks that arrive later find null and leave the player view
     * alone.
     */
    private var playerView: YouTubePlayerView? = null


    private fun hidePlayer() {
        // activity is null once the fragment is detached, and then nothing is hidden.
        activity?.runOnUiThread {
            hidePlayerViews()
        }
    }

    /**
     * Shows the player, hides both top panels and the watch button, then loads the stored video
     * from 0 seconds.
     */
    private fun playVideo() {
        activity?.runOnUiThread {
            Analytics.logEvent("youtube_play_pressed")
            playerView!!.show()
            findOptionalView(R.id.playerContainer)?.show()
            findOptionalView(R.id.panel_top)?.hide()
            findOptionalView(R.id.panelTop)?.hide()
            findOptionalView(R.id.main_menu_watch_streams_btn)?.hide()
            // If youTubePlayer is still null or the load fails, the exception is dropped and the
            // views stay switched.
            try {
                videoId?.let {
                    youTubePlayer!!.loadVideo(it, 0f)
                }
            } catch (ignore: Exception) {
            }
        }
    }
    private fun onWatchStreamsClicked(v:View){
        playVideo()
    }

    /**
     * Unlike showPlayerViews, this also hides the watch button.
     */
    private fun hidePlayerViews() {
        // The search can end after the view is destroyed, when playerView is already null.
        playerView?.hide()
        findOptionalView(R.id.playerContainer)?.hide()


        findOptionalView(R.id.panel_top)?.show()
        findOptionalView(R.id.panelTop)?.show()
        findOptionalView(R.id.main_menu_watch_streams_btn)?.hide()

    }

    private fun showPlayer() {
        activity?.runOnUiThread {
            showPlayerViews()
        }
    }

    private fun showPlayerViews() {
        Analytics.logEvent("youtube_play_enabled")
        // The player view stays hidden here; only the watch button is revealed, and playVideo
        // reveals the player on its tap.
        playerView?.hide()
        findOptionalView(R.id.playerContainer)?.hide()
        findOptionalView(R.id.panel_top)?.show()
        findOptionalView(R.id.panelTop)?.show()
        findOptionalView(R.id.main_menu_watch_streams_btn)?.show()
    }

    override fun onViewCreated(activity: Activity, view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(activity, view, savedInstanceState)
        playerView = findView(R.id.youtubeHeader) as YouTubePlayerView?
        // The view's lifecycle, so the player is released with the view it belongs to.
        viewLifecycleOwner.lifecycle.addObserver(playerView!!)
        findOptionalView(R.id.main_menu_watch_streams_btn)?.setOnClickListener(::onWatchStreamsClicked)
        // Runs while the player still sits in its layout parent, since addControls moves it into a
        // wrapper.
        addControls(playerView!!)
        playerView?.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {

            // A player error returns to the idle layout through hidePlayer.
            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
                super.onError(youTubePlayer, error)
                hidePlayer()
            }
            override fun onReady(youTubePlayer: YouTubePlayer) {
                this@LivePlayerFragment.onPlayerReady(youTubePlayer)
            }
        })
    }

    override fun streamType(): String = "youtube"

    /**
     * A close button over the player, faded by VideoControlsFader: it hides 3 s into playback and
     * comes back on a tap on the player or when playback stops. Closing pauses the video, which
     * brings back the watch button. The button lives inside the player view, so it hides with it.
     */
    private fun addControls(player: YouTubePlayerView) {
        val context = player.context
        val close = ImageButton(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            // A transparent background, so only the icon shows over the video.
            setBackgroundColor(0)
            contentDescription = getString(R.string.live_player_close)
            // Pausing fires PAUSED, which the listener added in onPlayerReady turns into
            // showPlayer.
            setOnClickListener { youTubePlayer?.pause() }
        }
        // Placed in the top end corner of the player.
        player.addView(close, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        val fader = VideoControlsFader(close)
        // The fader receives the same player state changes as the other listeners, which is how it
        // learns when playback starts and stops.
        player.addYouTubePlayerListener(fader)
        // A layer around the player watches the taps (they still reach the player) and toggles
        // the controls, except for a tap on the shown button itself.
        val tapLayer = object : FrameLayout(context) {
            private val closeRect = Rect()
            override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
                // Only the start of a gesture counts, so a drag or long press toggles once.
                if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                    close.getHitRect(closeRect)
                    // A tap outside the visible button toggles the fade; a tap on the button is
                    // left to its click listener.
                    if (close.visibility != View.VISIBLE || !closeRect.contains(ev.x.toInt(), ev.y.toInt())) {
                        fader.toggleFade()
                    }
                }
                // Returning false keeps every event flowing to the player and its children.
                return false
            }
        }
        val parent = player.parent as ViewGroup
        // The wrapper takes the player's slot with the same index and layout params, so siblings
        // keep their order and sizing.
        val index = parent.indexOfChild(player)
        tapLayer.layoutParams = player.layoutParams
        // A view may have only one parent, so the player is removed before being added to the
        // wrapper.
        parent.removeView(player)
        tapLayer.addView(player, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        parent.addView(tapLayer, index)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Later calls from the search thread see null here.
        playerView = null
    }
    fun onPlayerReady(youTubePlayer: YouTubePlayer) {
        // The player may become ready after the fragment is detached; then nothing is set up.
        if (activity == null)
            return
        playerReady = true
        this.youTubePlayer = youTubePlayer

        this.youTubePlayer!!.addListener(object : AbstractYouTubePlayerListener() {

            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
                if (state == PlayerState.PLAYING) {
                    playing = true
                } else if (state == PlayerState.PAUSED) {
                    playing = false
                    // Without a video id there is no button to bring back, so a pause before the
                    // search ends changes nothing.
                    if (videoId != null)
                        showPlayer()
                }
            }
        })
        val locale = activity!!.resources.configuration.locale
        val country = locale.country
        val hl = ConnectivityUtils.getLanguage()
        // On the first ready the search runs on its own thread, since Android forbids network
        // calls on the main thread. Later readies reuse the stored id: play at once if the player
        // should be visible and the channel is live, otherwise only offer the watch button.
        if (videoId == null)
            Thread {
                fetchLiveVideoId(hl, country)
            }.start()
        else if (playerVisible && isChannelLive()) {
            playVideo()
        } else if (playerVisible) {
            showPlayer()
        }
    }
    private fun fetchLiveVideoId(hl: String, countryCode: String) {
        try {

            // One search request for live videos only, on the stream's channel, ranked for the app
            // language and the device's country.
            val result = createYouTubeClient()
                .search()
                .list(listOf("snippet"))
                .setChannelId(channelId)
                .setRelevanceLanguage(hl)
                .setRegionCode(countryCode)
                .setEventType("live")
                .setKey(apiKey)
                .setType(listOf("video"))
                .execute()

            // The first result is taken; with no live video the list is empty, the index throws
            // and the catch hides the player.
            val id = result.items[0].id
            // The watch button appears; tapping it plays the found live video.
            videoId = id.videoId
            showPlayer()
        } catch (e: Exception) {
            // Any failure, network or API errors included, ends in the idle layout.
            hidePlayer()
            e.printStackTrace()
        }
    }

    fun createYouTubeClient(): YouTube {
        // A new transport per client, and a new client per search.
        val transport =  NetHttpTransport()

        // The initializer runs on each request before it is sent, adding the Android headers;
        // rootUrl is read when the client is built.
        return YouTube.Builder(transport, jsonFactory) { request: HttpRequest -> addAndroidHeaders(request) }
            .setRootUrl(rootUrl)
            .setApplicationName(getAppName())
            .build()
    }
    private fun addAndroidHeaders(request: HttpRequest) {
        // activity!! makes the request throw if the fragment was detached mid-search, and
        // fetchLiveVideoId catches it.
        val packageName = activity!!.packageName
        val certificateHash = getCertificateHash(packageName)

        val androidHeaders = request.headers
        androidHeaders["X-Android-Package"] = packageName
        androidHeaders["X-Android-Cert"] = certificateHash
    }

    /**
     * Hashes only the first signature. Each digest byte becomes two upper-case hex digits with no
     * separators, e.g. bytes 0x0A, 0xFF give "0AFF", so SHA-1's 20 bytes make 40 characters.
     * Returns null when the package is not found, SHA-1 is unavailable or there are no signatures.
     */
    private fun getCertificateHash(packageName: String): String? {
        try {
            val info = activity!!.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            info.signatures?.let {
                if (it.isNotEmpty()) {
                    val signature = it[0]
                    val md = MessageDigest.getInstance("SHA-1")
                    md.update(signature.toByteArray())
                    return md.digest().joinToString("") { "%02X".format(it) }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        return null
    }

    companion object {

        /**
         * Read from the current YouTube stream at each search.
         */
        private val channelId: String
            get() = TwitchStreamManager.requireYoutubeStream().channelId

        /**
         * Looked up again at each access, like channelId.
         */
        private val apiKey: String
            get() = TwitchStreamManager.requireYoutubeStream().apiKey
        /**
         * One Gson-backed factory shared by every client.
         */
        private val jsonFactory: JsonFactory = GsonFactory.getDefaultInstance()

        /**
         * Where the YouTube Data API is called: the real service unless the system property
         * "youtube.rootUrl" (or an assignment here) points it at a stand-in. It ends with "/".
         */
        @JvmStatic
        var rootUrl: String = System.getProperty("youtube.rootUrl") ?: YouTube.DEFAULT_ROOT_URL

    }
}
