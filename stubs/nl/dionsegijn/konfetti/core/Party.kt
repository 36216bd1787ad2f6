// Stand-in for nl.dionsegijn:konfetti-core, which Maven Central does not serve here; KonfettiView (konfetti-xml 2.0.5) runs on it.
package nl.dionsegijn.konfetti.core

import nl.dionsegijn.konfetti.core.emitter.EmitterConfig
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size

/**
 * One confetti burst. Angles are in degrees (0 right, 90 down, 180 left, 270 up) and spread is the
 * total arc around angle. Speeds are dp per 1/60 s; with maxSpeed above speed each particle picks a
 * speed in between. damping multiplies the velocity every 1/60 s. timeToLive (ms) is how long a
 * particle lives before it fades out (or vanishes when fadeOutEnabled is false); delay (ms) holds
 * the start back.
 */
data class Party(
    val angle: Int = 0,
    val spread: Int = 360,
    val speed: Float = 30f,
    val maxSpeed: Float = 0f,
    val damping: Float = 0.9f,
    val size: List<Size> = listOf(Size.SMALL, Size.MEDIUM, Size.LARGE),
    val colors: List<Int> = listOf(0xfce18a, 0xff726d, 0xf4306d, 0xb48def),
    val shapes: List<Shape> = listOf(Shape.Square, Shape.Circle),
    val timeToLive: Long = 2000L,
    val fadeOutEnabled: Boolean = true,
    val position: Position = Position.Relative(0.5, 0.5),
    val delay: Int = 0,
    val rotation: Rotation = Rotation(),
    val emitter: EmitterConfig
)

/** Where particles start: Absolute in pixels, Relative as fractions of the view's width and height. */
sealed class Position {
    data class Absolute(val x: Float, val y: Float) : Position()
    data class Relative(val x: Double, val y: Double) : Position()
}

/**
 * Spin of each particle: speed (varied by +/- variance) times multiplier2D is degrees per 1/60 s in
 * the drawing plane; times multiplier3D it turns the particle over (scaleX swings between 1 and -1).
 */
data class Rotation(
    val enabled: Boolean = true,
    val speed: Float = 1f,
    val variance: Float = 0.5f,
    val multiplier2D: Float = 8f,
    val multiplier3D: Float = 1.5f
) {
    companion object {
        fun enabled() = Rotation()
    }
}
