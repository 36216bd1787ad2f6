package game.player

sealed class GameMessage(
	val iconUri: String,
	val duration: Double,
	private val dismissable: Boolean
)
