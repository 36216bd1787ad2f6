/*
 * Holds the text, tint, left icon and visibility of a popup's second button.
 */
package game.player

data class PopupSecondBtnConfig(
    val text: String,
    val backgroundTintColor: Int,
    val iconResId: Int,
    val isVisible: Boolean = true
)
