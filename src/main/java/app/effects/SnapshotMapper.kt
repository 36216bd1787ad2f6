package app.effects

import nl.dionsegijn.konfetti.core.Particle as ParticleSnapshot; import nl.dionsegijn.konfetti.core.emitter.Confetti as LiveParticle

/**
 * width fills two consecutive fields of the snapshot.
 */
fun LiveParticle.toSnapshot(): ParticleSnapshot =
    ParticleSnapshot(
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
