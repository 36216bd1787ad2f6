/*
 * Fades a controls overlay view in and out in step with YouTube player state. onStateChange
 * records whether the video is playing and ready, and while it plays, a shown overlay hides itself
 * after hideDelayMs through a runnable posted on the view's handler. toggleFade and state changes
 * both go through fadeTo, which does nothing until a buffering, playing or paused state has marked
 * the video ready, or while isLocked is set.
 */
package app.video

import android.animation.Animator
import android.view.View
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener

class VideoControlsFader(private val targetView: View) : YouTubePlayerListener{
    val view: View
        get() = targetView

    private var isLocked = false
    private var isVideoReady = false
    private var isPlaying = false
    /**
     * Starts true, so the first toggleFade hides the overlay.
     */
    private var isVisible = true

    /**
     * One shared instance, so removeCallbacks can cancel a hide posted earlier.
     */
    private var hideRunnable = Runnable { this.fadeTo(VideoAlpha.TRANSPARENT) }
    private var fadeDurationMs:Long = 300
    private var hideDelayMs:Long = 3000

    fun toggleFade() = this.fadeTo(if (isVisible) VideoAlpha.TRANSPARENT else VideoAlpha.OPAQUE)

    private fun fadeTo(alpha: Float) {
        if (!isVideoReady || isLocked) {
            return
        }
        isVisible = alpha != VideoAlpha.TRANSPARENT
        if (alpha == VideoAlpha.OPAQUE && isPlaying) {
            // The handler is null while the view is detached, and then no hide is scheduled or
            // cancelled.
            targetView.handler?.postDelayed(hideRunnable, hideDelayMs)
        } else {
            targetView.handler?.removeCallbacks(hideRunnable)
        }
        // Visibility flips to VISIBLE at the start of a fade-in and to GONE only when a fade-out
        // ends, so a hidden overlay takes no layout space; a cancelled fade leaves visibility as
        // it was.
        targetView.animate().alpha(alpha).setDuration(fadeDurationMs).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                if (alpha == VideoAlpha.OPAQUE) {
                    view.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animator: Animator) {
                if (alpha == VideoAlpha.TRANSPARENT) {
                    view.visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}
        }).start()
    }

    /**
     * Buffering counts as not playing, so fadeTo schedules no auto-hide then; ended, unknown,
     * unstarted and cued keep the previous value.
     */
    private fun updatePlaying(state: PlayerState) {
        when (state) {
            PlayerState.PAUSED -> isPlaying = false
            PlayerState.BUFFERING -> isPlaying = false
            PlayerState.PLAYING -> isPlaying = true
            else -> {}
        }
    }

    override fun onReady(youTubePlayer: YouTubePlayer) {}

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
        updatePlaying(state)

        when (state) {
            PlayerState.BUFFERING, PlayerState.PLAYING, PlayerState.PAUSED -> {
                isVideoReady = true
                if (state == PlayerState.PLAYING) {
                    targetView.handler?.postDelayed(hideRunnable, hideDelayMs)
                } else {
                    targetView.handler?.removeCallbacks(hideRunnable)
                }
            }
            // fadeTo runs before the ready flag drops because it returns early when not ready;
            // afterwards fades are ignored until the next buffering, playing or paused state.
            PlayerState.ENDED, PlayerState.UNKNOWN -> {
                fadeTo(VideoAlpha.OPAQUE)
                isVideoReady = false
            }
            // These show the overlay only if an earlier state already marked the video ready.
            PlayerState.UNSTARTED -> fadeTo(VideoAlpha.OPAQUE)
            PlayerState.VIDEO_CUED -> fadeTo(VideoAlpha.OPAQUE)
        }
    }

    override fun onPlaybackQualityChange(youTubePlayer: YouTubePlayer, playbackQuality: PlaybackQuality) {}

    override fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: PlaybackRate) {}

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {}

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {}

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {}

    override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {}

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {}

    override fun onApiChange(youTubePlayer: YouTubePlayer) {}

    companion object {
        class VideoAlpha {
            companion object {
                const val OPAQUE = 1.0f
                const val TRANSPARENT = 0.0f
            }
        }
    }
}
