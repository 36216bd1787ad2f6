package loading

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.imaylike.fd.R
import kotlin.random.Random

/**
 * A modal spinner: an image that turns on [property] (e.g. "rotationY") from 0 to [endRotation],
 * [rotationCount] times per cycle, taking [duration] ms per turn and showing the next of
 * [drawables] (a random one with [randomize]) at each turn. During a cycle it grows from [scale]
 * to [endScale] and its alpha goes from [startAlpha] to 1 and then to [endAlpha]. Cycles follow
 * each other [interval] ms apart; the first starts [frameDuration] ms after showing, on the
 * drawable at [startFrame].
 */
class LoadingDialog : DialogFragment() {
    var drawables: List<Int> = emptyList()
    var randomize = false
    var scale = 1f
    var startFrame = 0
    var frameDuration = 0
    var duration = 300
    var rotationCount = 1
    var property = "rotation"
    var interval = 0
    var startAlpha = 1f
    var endRotation = 360f
    var endAlpha = 1f
    var endScale = 1f

    private var frame = 0
    private var image: ImageView? = null
    private var cycle: AnimatorSet? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        val image = ImageView(requireContext()).also { image = it }
        frame = startFrame
        drawables.getOrNull(frame)?.let(image::setImageResource)
        return Dialog(requireContext()).apply {
            setContentView(image)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onStart() {
        super.onStart()
        val image = image ?: return
        val turns = ObjectAnimator.ofFloat(image, property, 0f, endRotation).apply {
            duration = this@LoadingDialog.duration.toLong()
            repeatCount = (rotationCount - 1).coerceAtLeast(0)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationRepeat(animation: Animator) = nextFrame(image)
            })
        }
        val length = duration.toLong() * rotationCount.coerceAtLeast(1)
        val alpha = ObjectAnimator.ofFloat(image, "alpha", startAlpha, 1f, 1f, endAlpha).setDuration(length)
        val scaleX = ObjectAnimator.ofFloat(image, "scaleX", scale, endScale).setDuration(length)
        val scaleY = ObjectAnimator.ofFloat(image, "scaleY", scale, endScale).setDuration(length)
        cycle = AnimatorSet().apply {
            playTogether(turns, alpha, scaleX, scaleY)
            startDelay = frameDuration.toLong()
            addListener(object : AnimatorListenerAdapter() {
                private var stopped = false

                override fun onAnimationCancel(animation: Animator) {
                    stopped = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (stopped) return
                    nextFrame(image)
                    startDelay = interval.toLong()
                    start()
                }
            })
            start()
        }
    }

    override fun onStop() {
        cycle?.cancel()
        cycle = null
        super.onStop()
    }

    private fun nextFrame(image: ImageView) {
        if (drawables.isEmpty()) return
        frame = if (randomize) Random.nextInt(drawables.size) else (frame + 1) % drawables.size
        image.setImageResource(drawables[frame])
    }

    companion object {
        /**
         * The screen hosts' look: the base picture turns from 0 to 180 degrees around the Y axis
         * over 600 ms while fading from alpha 0 to 1.
         */
        fun forScreenHost() = LoadingDialog().apply {
            drawables = listOf(R.drawable.ic_base_loading_dialog, R.drawable.ic_base_loading_dialog_full)
            property = "rotationY"
            duration = 600
            endRotation = 180f
            startAlpha = 0f
            endAlpha = 1f
        }
    }
}
