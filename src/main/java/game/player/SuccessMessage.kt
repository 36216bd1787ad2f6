/*
 * Popup message for a success, with its text and an optional second-button config that defaults to
 * null.
 */
package game.player

class SuccessMessage(
	iconUri: String,
	reward: Double,
	dismissable: Boolean,
	val successText: String,
	val callback: PopupSecondBtnConfig? = null
): GameMessage(iconUri, reward, dismissable)
