package app.livestream

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.twitch.player.TwitchStream
import app.twitch.player.TwitchStreamManager
import app.twitch.player.YoutubeStream

/**
 * Base of the stream players that the main menu adds into its playerContainer. It inflates the
 * player's layout, hands the player its activity and view, finds views in the player and in the
 * screen around it, and keeps the player state across re-creation. The selected channel is the
 * stream manager's, so it survives profile reloads while the channel is still listed.
 */
abstract class BaseFragment : Fragment() {

    @get:LayoutRes
    protected abstract val layoutRes: Int

    /**
     * The video being played (the live video's id for YouTube).
     */
    var videoId: String? = null
    var playerReady = false
    var playing = false
    private var playerShown = false
    private var loading = false

    /**
     * Whether this player is on screen.
     */
    val playerVisible: Boolean
        get() = isVisible

    /**
     * Whether a channel load was asked for (a channel picked or switched).
     */
    val isLoading: Boolean
        get() = loading

    abstract fun streamType(): String

    open fun onViewCreated(activity: Activity, view: View, savedInstanceState: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            videoId = it.getString(VIDEO_ID)
            playing = it.getBoolean(PLAYING)
            playerShown = it.getBoolean(PLAYER_SHOWN)
            loading = it.getBoolean(LOADING)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutRes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(requireActivity(), view, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(VIDEO_ID, videoId)
        outState.putBoolean(PLAYING, playing)
        outState.putBoolean(PLAYER_SHOWN, playerShown)
        outState.putBoolean(LOADING, loading)
    }

    /**
     * A view of the player's own layout.
     */
    fun findView(@IdRes id: Int): View? = view?.findViewById(id)

    /**
     * A view of the player's layout, else of the screen hosting it (the main menu's playerContainer,
     * panel_top, main_menu_watch_streams_btn ...); null when neither has it.
     */
    fun findOptionalView(@IdRes id: Int): View? =
        findView(id) ?: parentFragment?.view?.findViewById(id) ?: activity?.findViewById(id)

    /**
     * A stream is loaded for the player to show.
     */
    fun isPlayerSupported(): Boolean = TwitchStreamManager.getCurrentStreamOrNull() != null

    /**
     * The selected Twitch channel, or the YouTube stream's channel.
     */
    fun currentChannel(): String? = when (val stream = TwitchStreamManager.getCurrentStreamOrNull()) {
        is TwitchStream -> stream.streamsList?.getOrNull(stream.streamsListPointer)
        is YoutubeStream -> stream.channelId
        else -> null
    }

    /**
     * Selects a channel of the Twitch stream's list; a channel not in the list is ignored.
     */
    fun setCurrentChannel(channel: String) {
        val stream = TwitchStreamManager.getCurrentStreamOrNull() as? TwitchStream ?: return
        val index = stream.streamsList?.indexOf(channel) ?: -1
        if (index >= 0) stream.streamsListPointer = index
    }

    /**
     * The player was showing a channel (rather than the picker) when its state was saved.
     */
    fun hasPlayableChannel(): Boolean = playerShown && currentChannel() != null

    fun setPlayerShown(shown: Boolean) {
        playerShown = shown
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * The live video was found and playing.
     */
    fun isChannelLive(): Boolean = videoId != null && playing

    private companion object {
        const val VIDEO_ID = "stream_video_id"
        const val PLAYING = "stream_playing"
        const val PLAYER_SHOWN = "stream_player_shown"
        const val LOADING = "stream_loading"
    }
}
