package animations

import android.view.animation.Interpolator

/**
 * Runs a little past the end and settles back, as the chest's lid springs open.
 */
class ChestInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        val t = input - 1f
        return t * t * ((TENSION + 1f) * t + TENSION) + 1f
    }

    private companion object {
        const val TENSION = 2f
    }
}
