package app.effects

import nl.dionsegijn.konfetti.core.Particle
import nl.dionsegijn.konfetti.core.emitter.Confetti

/**
 * width fills two consecutive fields of the snapshot.
 */
fun Confetti.toSnapshot(): Particle =
    Particle(
        location.x,
        location.y,
        width,
        width,
        alphaColor,
        rotation,
        scaleX,
        shape,
        alpha
    )
