package game.player

class FinishMessage(
	iconUri: String,
	duration: Double,
	dismissable: Boolean,
	val finishText: String,
	val callback: PopupSecondBtnConfig?
): GameMessage(iconUri, duration, dismissable)
