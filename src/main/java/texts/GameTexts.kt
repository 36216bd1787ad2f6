package texts

import ResourceText.ResourceHelper
import app.events.currentGameName
import com.imaylike.fd.R

/**
 * Texts of the games home.
 */
object GameTexts {

    fun getAdLimitText(): CharSequence = ResourceHelper.getString(R.string.game_main_limit_hint_text)

    fun getGameName(): String = currentGameName()

    /**
     * The user's place; places past 100 (and 0, no place yet) show as "100+".
     */
    fun formatHundred(place: Int): String =
        ResourceHelper.getString(R.string.game_main_place_text, if (place in 1..100) place.toString() else "100+")
}
