// Stand-in for nl.dionsegijn:konfetti-core, which Maven Central does not serve here; KonfettiView (konfetti-xml 2.0.5) runs on it.
package nl.dionsegijn.konfetti.core

import android.graphics.Rect
import nl.dionsegijn.konfetti.core.emitter.BaseEmitter
import nl.dionsegijn.konfetti.core.emitter.Confetti
import nl.dionsegijn.konfetti.core.emitter.PartyEmitter
import nl.dionsegijn.konfetti.core.models.CoreRect
import nl.dionsegijn.konfetti.core.models.Shape

/** What KonfettiView draws for one particle in one frame; color already carries the alpha. */
data class Particle(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
    val color: Int,
    val rotation: Float,
    val scaleX: Float,
    val shape: Shape,
    val alpha: Int
)

/** Runs one Party: emits while enabled, moves every live particle and hands back what to draw. */
class PartySystem(
    val party: Party,
    val createdAt: Long = System.currentTimeMillis(),
    pixelDensity: Float
) {
    var enabled = true
    private val emitter: BaseEmitter = PartyEmitter(party.emitter, pixelDensity)
    private val confetti = mutableListOf<Confetti>()
    private val area = Rect()

    /** deltaTime is in seconds since the previous frame. */
    fun render(deltaTime: Float, drawArea: CoreRect): List<Particle> {
        area.set(
            drawArea.x.toInt(), drawArea.y.toInt(),
            (drawArea.x + drawArea.width).toInt(), (drawArea.y + drawArea.height).toInt()
        )
        if (enabled) confetti.addAll(emitter.createConfetti(deltaTime, party, area))
        confetti.forEach { it.update(deltaTime, area) }
        confetti.removeAll { it.isDead() }
        return confetti.filter { it.isVisible() }.map {
            Particle(it.location.x, it.location.y, it.width, it.width, it.alphaColor, it.rotation, it.scaleX, it.shape, it.alpha)
        }
    }

    /** True once nothing more will be emitted (finished or stopped) and every particle is gone. */
    fun isDoneEmitting(): Boolean = (emitter.isFinished() || !enabled) && confetti.isEmpty()
}
