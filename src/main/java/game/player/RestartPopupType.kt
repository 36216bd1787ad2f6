/*
 * A restart popup message that carries progress text and an optional second-button config.
 */
package game.player

class RestartPopupType(
    iconUri: String,
    reward: Double,
    closeOnOutsideTap: Boolean,
    val progressText: String,
    val secondButton: PopupSecondBtnConfig?
) : GameMessage(iconUri, reward, closeOnOutsideTap)
