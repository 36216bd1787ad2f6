package game.player

sealed class GameMessage(
	private val iconUri: String,
	private val duration: Double,
	private val dismissable: Boolean
)
{
	fun getIconUri() = this.iconUri
	fun getDuration() = this.duration
}
