package game.player

class SuccessMessage(
	iconUri: String,
	duration: Double,
	dismissable: Boolean,
	private val successText: String,
	private val callback: ButtonConfig? = null
): GameMessage(iconUri, duration, dismissable)
{
	fun getCallback() = this.callback
	fun getSuccessText() = this.successText
}
