// Stand-in for nl.dionsegijn:konfetti-core, which Maven Central does not serve here; KonfettiView (konfetti-xml 2.0.5) runs on it.
package nl.dionsegijn.konfetti.core.emitter

import android.graphics.Rect
import java.util.concurrent.TimeUnit
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.models.Vector

/** How long a Party emits; max(amount) spreads amount particles evenly over that time (0 = all at once). */
class Emitter(val duration: Long, val timeUnit: TimeUnit = TimeUnit.MILLISECONDS) {
    /**
     * This stub offers only max, so amount is a total spread over the duration; konfetti's own
     * Emitter also has perSecond, which sets a rate of particles per second instead.
     */
    fun max(amount: Int) = EmitterConfig(timeUnit.toMillis(duration), amount)
}

class EmitterConfig(val emittingTime: Long, val maxParticles: Int)

abstract class BaseEmitter {
    /** The particles due in this frame; deltaTime is in seconds. */
    abstract fun createConfetti(deltaTime: Float, party: Party, drawArea: Rect): List<Confetti>

    abstract fun isFinished(): Boolean
}

class PartyEmitter(private val config: EmitterConfig, private val pixelDensity: Float) : BaseEmitter() {
    private var elapsedMs = 0f
    private var created = 0

    override fun createConfetti(deltaTime: Float, party: Party, drawArea: Rect): List<Confetti> {
        elapsedMs += deltaTime * 1000f
        val due = if (elapsedMs >= config.emittingTime) config.maxParticles
            else (config.maxParticles * elapsedMs / config.emittingTime).toInt()
        val count = (due - created).coerceAtLeast(0)
        created += count
        return List(count) { newConfetti(party, drawArea) }
    }

    override fun isFinished() = created >= config.maxParticles

    private fun newConfetti(party: Party, area: Rect): Confetti {
        val start = when (val p = party.position) {
            is Position.Absolute -> Vector(p.x, p.y)
            is Position.Relative -> Vector(
                area.left + (area.width() * p.x).toFloat(),
                area.top + (area.height() * p.y).toFloat()
            )
        }
        val speed = if (party.maxSpeed > party.speed) {
            party.speed + Random.nextFloat() * (party.maxSpeed - party.speed)
        } else party.speed
        val radians = Math.toRadians(party.angle + party.spread * (Random.nextDouble() - 0.5))
        val size = party.size.random()
        val r = party.rotation
        val spin = if (r.enabled) r.speed * (1 + r.variance * (Random.nextFloat() * 2 - 1)) else 0f
        val direction = if (Random.nextBoolean()) 1 else -1
        return Confetti(
            location = start,
            color = party.colors.random(),
            width = size.sizeInDp * pixelDensity,
            mass = size.mass * (1 + size.massVariance * (Random.nextFloat() * 2 - 1)),
            shape = party.shapes.random(),
            lifespan = party.timeToLive,
            fadeOut = party.fadeOutEnabled,
            velocity = Vector(cos(radians).toFloat() * speed * pixelDensity, sin(radians).toFloat() * speed * pixelDensity),
            damping = party.damping,
            rotationSpeed2D = spin * r.multiplier2D * direction,
            rotationSpeed3D = spin * r.multiplier3D,
            pixelDensity = pixelDensity
        )
    }
}
