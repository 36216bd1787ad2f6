package app.livestream

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import app.common.Analytics
import app.common.ConnectivityUtils
import app.encoding.HexUtils
import app.events.getAppName
import app.http.HttpTransportHolder
import app.json.ApiDefaults
import app.twitch.player.TwitchStreamManager
import app.ui.hide
import app.ui.show
import com.google.api.client.http.HttpRequest
import com.google.api.client.json.JsonFactory
import com.google.api.services.youtube.YouTube
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class LivePlayerFragment : BaseFragment() {

    private var youTubePlayer: YouTubePlayer? = null
    private var playerView: YouTubePlayerView? = null


    private fun hidePlayer() {
        // Player callbacks and the search thread are not on the UI thread, so view changes are
        // posted there. Nothing happens once the fragment is detached.
        activity?.runOnUiThread {
            hidePlayerViews()
        }
    }

    private fun playVideo() {
        activity?.runOnUiThread {
            Analytics.logEvent("youtube_play_pressed")
            playerView!!.show()
            findViewOrNull(R.id.playerContainer)?.show()
            findViewOrNull(R.id.panel_top)?.hide()
            findViewOrNull(R.id.panelTop)?.hide()
            findViewOrNull(R.id.main_menu_watch_streams_btn)?.hide()
            try {
                videoId?.let {
                    // The video starts from 0 seconds. A failed load leaves the player views
                    // shown.
                    youTubePlayer!!.loadVideo(it, 0f)
                }
            } catch (ignore: Exception) {
            }
        }
    }
    private fun onWatchStreamsClicked(v:View){
        playVideo()
    }

    private fun hidePlayerViews() {
        playerView!!.hide()
        findViewOrNull(R.id.playerContainer)?.hide()


        findViewOrNull(R.id.panel_top)?.show()
        findViewOrNull(R.id.panelTop)?.show()
        findViewOrNull(R.id.main_menu_watch_streams_btn)?.hide()

    }

    private fun showPlayer() {
        activity?.runOnUiThread {
            showPlayerViews()
        }
    }

    private fun showPlayerViews() {
        Analytics.logEvent("youtube_play_enabled")
        playerView!!.hide()
        findViewOrNull(R.id.playerContainer)?.hide()
        findViewOrNull(R.id.panel_top)?.show()
        findViewOrNull(R.id.panelTop)?.show()
        findViewOrNull(R.id.main_menu_watch_streams_btn)?.show()
    }

    override fun onViewCreated(activity: Activity, view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(activity, view, savedInstanceState)
        playerView = findView(R.id.youtubeHeader) as YouTubePlayerView?
        (activity as? BaseActivity)?.lifecycle?.addObserver(playerView!!)
        findViewOrNull(R.id.main_menu_watch_streams_btn)?.setOnClickListener(::onWatchStreamsClicked)
        playerView?.YXT(object : AbstractYouTubePlayerListener() {

            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
                super.onError(youTubePlayer, error)
                hidePlayer()
            }
            override fun onReady(youTubePlayer: YouTubePlayer) {
                this@LivePlayerFragment.onPlayerReady(youTubePlayer)
            }
        })
    }

    override fun getTag(): String = "youtube"

    override fun onDestroyView() {
        super.onDestroyView()

        // The view reference is dropped so the destroyed view is not kept.
        playerView = null
    }
    fun onPlayerReady(youTubePlayer: YouTubePlayer) {
        // The player can become ready after the fragment is detached, and the code below needs the
        // activity.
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
                    // Pausing brings back the watch button, but only when there is a video to
                    // resume.
                    if (videoId != null)
                        showPlayer()
                }
            }
        })
        // The device locale's country becomes the search region code.
        val locale = activity!!.resources.configuration.locale
        val country = locale.country
        val hl = ConnectivityUtils.getLanguageCode()
        // The search is a network call, so it runs off the main thread.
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

            val id = result.items[0].id
            throw NullPointerException()
        } catch (e: Exception) {
            // Any failure, including a search with no live item, hides the player.
            hidePlayer()
            e.printStackTrace()
        }
    }

    fun createYouTubeClient(): YouTube {
        val transport =  HttpTransportHolder()

        // This initializer runs for each request, so the headers are added every time.
        return YouTube.Builder(transport, jsonFactory) { request: HttpRequest -> addAndroidHeaders(request) }
            .setApplicationName(getAppName())
            .build()
    }
    /**
     * Every YouTube request carries the app's package and certificate hash, so an API key
     * restricted to this Android app accepts it.
     */
    private fun addAndroidHeaders(request: HttpRequest) {
        val packageName = activity!!.packageName
        val certificateHash = getCertificateHash(packageName)

        val androidHeaders = request.headers
        androidHeaders["X-Android-Package"] = packageName
        androidHeaders["X-Android-Cert"] = certificateHash
    }

    private fun getCertificateHash(packageName: String): String? {
        try {
            // The SHA-1 of the first signing certificate, in hex, is what Android-restricted
            // Google API keys are matched against, together with the package name.
            val info = activity!!.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            info.signatures!!.let {
                // With no signatures the hash stays null, and so does the certificate header.
                if (it.isNotEmpty()) {
                    val signature = it[0]
                    val md = MessageDigest.getInstance("SHA-1")
                    md.update(signature.toByteArray())
                    return HexUtils.getInstance().toHex(md.digest())
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        // Also reached when the package is not found or SHA-1 is unavailable.
        return null
    }

    companion object {

        /**
         * Read once, on first use of the class; every search uses this channel and key.
         */
        private val channelId: String =
            TwitchStreamManager.requireYoutubeStream().channelId



        private val apiKey: String = TwitchStreamManager.requireYoutubeStream().apiKey
        private val jsonFactory: JsonFactory = ApiDefaults.getDefaultInstance()

    }
}
