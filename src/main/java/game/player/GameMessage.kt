/*
 * Closed base type for the game popup messages, holding the icon, the reward and the dismiss flag.
 */
package game.player

sealed class GameMessage(
	val iconUri: String,
	val reward: Double,
	private val dismissable: Boolean
)
