/*
 * A popup message kind that carries its own success title text.
 */
package game.player

class SuccessPopupType(
    iconUri: String,
    reward: Double,
    closeOnOutsideTap: Boolean,
    val successText: String
) : GameMessage(iconUri, reward, closeOnOutsideTap)
