package game.player

class FinishMessage(
	iconUri: String,
	duration: Double,
	dismissable: Boolean,
	private val finishText: String,
	private val callback: ButtonConfig?
): GameMessage(iconUri, duration, dismissable)
{
	fun getCallback() = this.callback
    fun getFinishText() = this.finishText
}
