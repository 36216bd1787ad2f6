/*
 * Popup message for a finished game, with finish text and an optional second-button config.
 */
package game.player

class FinishMessage(
	iconUri: String,
	reward: Double,
	dismissable: Boolean,
	val finishText: String,
	val callback: PopupSecondBtnConfig?
): GameMessage(iconUri, reward, dismissable)
