package game.player

class SuccessMessage(
	iconUri: String,
	duration: Double,
	dismissable: Boolean,
	val successText: String,
	val callback: PopupSecondBtnConfig? = null
): GameMessage(iconUri, duration, dismissable)
