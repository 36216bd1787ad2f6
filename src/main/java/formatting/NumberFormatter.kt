package formatting

import ImageLoader.Utils
import ResourceText.ResourceHelper
import com.imaylike.fd.R
import java.text.NumberFormat

/**
 * Number texts of the game player, its toolbars and the games leaderboard.
 */
object NumberFormatter {

    /**
     * Digits grouped as the device's language groups them, e.g. 12345 gives "12,345" in English.
     */
    fun formatNumber(value: Int): String = NumberFormat.getIntegerInstance().format(value)

    /**
     * The target next to the current score, e.g. 50 gives "/ 50".
     */
    fun formatValue(value: Int): String = "/ " + formatNumber(value)

    /**
     * e.g. 3 of 50 gives "3/50".
     */
    fun toTotal(value: Int, total: Int): String = "${formatNumber(value)}/${formatNumber(total)}"

    /**
     * The user's rating in Markdown; with a threshold, how many places win a prize.
     */
    fun formatRank(rating: Int, threshold: Int?): String =
        if (threshold == null) ResourceHelper.getString(R.string.game_top_rank_text, formatNumber(rating))
        else ResourceHelper.getString(R.string.game_top_rank_threshold_text, formatNumber(rating), threshold)

    /**
     * The task of a level: the score to reach.
     */
    fun formatScore(score: Double): String =
        ResourceHelper.getString(R.string.game_popup_task_text, Utils.formatDouble(score, true))

    /**
     * e.g. level 2 of 3.
     */
    fun formatProgress(level: Int, count: Int): String =
        ResourceHelper.getString(R.string.game_popup_level_progress_text, level, count)

    fun formatPercent(percent: Int): String = ResourceHelper.getString(R.string.game_popup_restart_progress_text, percent)

    /**
     * The number of games after which a frequency reward came.
     */
    fun formatFrequency(gameCount: Int): String = ResourceHelper.getString(R.string.game_popup_frequency_text, gameCount)
}
