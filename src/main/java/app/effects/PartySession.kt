/*
 * Runs one confetti burst frame by frame: the emitter adds new Confetti to a list, each frame
 * moves every particle and drops the dead ones, and the visible ones are returned as Particle
 * snapshots to draw. isDone reports when the burst is over.
 */
package app.effects

import android.content.res.Resources
import android.graphics.Rect
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Particle
import nl.dionsegijn.konfetti.core.emitter.Confetti
import nl.dionsegijn.konfetti.core.emitter.BaseEmitter
import nl.dionsegijn.konfetti.core.emitter.PartyEmitter

class PartySession(
    val party: Party,
    val timestamp: Long = System.currentTimeMillis(),
    density: Float = Resources.getSystem().displayMetrics.density
) {
    private var loading = true
    private var spawner: BaseEmitter = PartyEmitter(party.emitter, density)
    private val particles = mutableListOf<Confetti>()

    fun updateAndCollect(deltaTime: Float, drawArea: Rect): List<Particle> {
        if (loading) particles.addAll(spawner.createConfetti(deltaTime, party, drawArea))
        for (p in particles) p.update(deltaTime, drawArea)
        // This removal runs after the loop rather than inside it, because removing from the list
        // while the for loop walks it would throw ConcurrentModificationException. Any particle
        // that dies this frame is left out of the result.
        particles.removeAll { it.isDead() }
        return particles.filter { it.isVisible() }
            .map { it.toSnapshot() }
    }

    val isDone: Boolean
        get() = if (spawner.isFinished()) particles.size == 0 else (!loading && particles.size == 0)
}
