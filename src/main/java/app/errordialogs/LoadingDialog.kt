package app.errordialogs

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.animation.AnimatorListenerAdapter
import android.animation.Animator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import ResourceText.ResourceHelper

/**
 * The "please wait" dialog of a screen host (an ad on its way, a game loading): its images take
 * turns, each turned in by an animation of one view property (e.g. "rotationY" from 0 to 180) while
 * fading in. Sizes are in dp. Configure it before it is shown.
 */
class LoadingDialog : DialogFragment() {
    private var images: List<Int> = emptyList()
    private var outsideTouchable = false
    private var dimAmount = 0.5f
    private var backgroundColor = Color.TRANSPARENT
    private var padding = 16
    private var imageSize = 200
    private var cornerRadius = 10
    private var animationProperty = "rotationY"
    private var animationDuration = 600L
    private var animationFrom = 0f
    private var animationTo = 180f
    private var alphaFrom = 0f
    private var alphaTo = 1f
    private var animator: ValueAnimator? = null

    fun setImages(value: List<Int>) { images = value }
    fun setOutsideTouchable(value: Boolean) { outsideTouchable = value }
    fun setDimAmount(value: Float) { dimAmount = value }
    fun setBackgroundColor(value: Int) { backgroundColor = value }
    fun setPadding(value: Int) { padding = value }
    fun setImageSize(value: Int) { imageSize = value }
    fun setCornerRadius(value: Int) { cornerRadius = value }
    fun setAnimationProperty(value: String) { animationProperty = value }
    fun setAnimationDuration(value: Long) { animationDuration = value }
    fun setAnimationFrom(value: Float) { animationFrom = value }
    fun setAnimationTo(value: Float) { animationTo = value }
    fun setAlphaFrom(value: Float) { alphaFrom = value }
    fun setAlphaTo(value: Float) { alphaTo = value }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val size = ResourceHelper.dpToPx(imageSize)
        val image = ImageView(inflater.context).apply {
            val pad = ResourceHelper.dpToPx(padding)
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply {
                setColor(backgroundColor)
                cornerRadius = ResourceHelper.dpToPx(this@LoadingDialog.cornerRadius).toFloat()
            }
            layoutParams = ViewGroup.LayoutParams(size, size)
            images.firstOrNull()?.let(::setImageResource)
        }
        // Each pass shows the next image.
        var index = 0
        animator = ObjectAnimator.ofPropertyValuesHolder(
            image,
            PropertyValuesHolder.ofFloat(animationProperty, animationFrom, animationTo),
            PropertyValuesHolder.ofFloat("alpha", alphaFrom, alphaTo),
        ).apply {
            duration = animationDuration
            repeatCount = ValueAnimator.INFINITE
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationRepeat(animation: Animator) {
                    if (images.isNotEmpty()) {
                        index = (index + 1) % images.size
                        image.setImageResource(images[index])
                    }
                }
            })
        }
        return image
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(outsideTouchable)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(dimAmount)
        }
        animator?.start()
    }

    override fun onStop() {
        animator?.cancel()
        super.onStop()
    }
}
