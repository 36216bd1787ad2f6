// Stand-in for nl.dionsegijn:konfetti-core, which Maven Central does not serve here; KonfettiView (konfetti-xml 2.0.5) runs on it.
package nl.dionsegijn.konfetti.core.emitter

import android.graphics.Rect
import kotlin.math.cos
import kotlin.math.pow
import kotlin.random.Random
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Vector

/**
 * One live particle. Every 1/60 s gravity (stronger for heavier particles) is added to the
 * velocity, the velocity is damped, and the particle moves and spins. After its lifespan it fades
 * out; it is dead when fully faded or when it has fallen below the draw area.
 */
class Confetti(
    val location: Vector,
    private val color: Int,
    val width: Float,
    private val mass: Float,
    val shape: Shape,
    private var lifespan: Long,
    private val fadeOut: Boolean,
    private val velocity: Vector,
    private val damping: Float,
    private val rotationSpeed2D: Float,
    private val rotationSpeed3D: Float,
    private val pixelDensity: Float
) {
    var alpha = 255
        private set
    var rotation = 0f
        private set
    var scaleX = 1f
        private set
    private var turn = Random.nextFloat() * 6.2832f
    private var fallenOut = false
    private var inArea = true

    val alphaColor: Int
        get() = (alpha shl 24) or (color and 0xffffff)

    /** deltaTime is in seconds. */
    fun update(deltaTime: Float, drawArea: Rect) {
        val frames = deltaTime * 60f
        velocity.y += GRAVITY * mass * pixelDensity * frames
        val drag = damping.pow(frames)
        velocity.x *= drag
        velocity.y *= drag
        location.x += velocity.x * frames
        location.y += velocity.y * frames
        rotation = (rotation + rotationSpeed2D * frames) % 360f
        if (rotationSpeed3D != 0f) {
            turn += rotationSpeed3D * TURN_RADIANS * frames
            scaleX = cos(turn)
        }
        lifespan -= (deltaTime * 1000f).toLong()
        if (lifespan <= 0) alpha = if (fadeOut) (alpha - (FADE_STEP * frames).toInt().coerceAtLeast(1)).coerceAtLeast(0) else 0
        fallenOut = location.y > drawArea.bottom + width
        inArea = location.x > drawArea.left - width && location.x < drawArea.right + width &&
            location.y > drawArea.top - width && !fallenOut
    }

    fun isDead() = alpha <= 0 || fallenOut

    fun isVisible() = inArea && alpha > 0

    private companion object {
        const val GRAVITY = 0.04f // dp per (1/60 s)^2 per unit of mass
        const val TURN_RADIANS = 0.1f
        const val FADE_STEP = 8f // alpha lost per 1/60 s once the lifespan is over
    }
}
