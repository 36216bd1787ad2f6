package app.effects

import emitter.LiveParticle

/**
 * size() fills two consecutive fields of the snapshot.
 */
fun LiveParticle.toSnapshot(): ParticleSnapshot =
    ParticleSnapshot(
        location().x(),
        location().y(),
        size(),
        size(),
        color(),
        rotation(),
        scaleX(),
        shape(),
        alpha()
    )
