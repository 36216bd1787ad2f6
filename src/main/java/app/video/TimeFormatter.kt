/*
 * Formats a float second count as m:ss without capping minutes: 125.7 gives 2:05 and 3725 gives
 * 62:05.
 */
package app.video

import android.annotation.SuppressLint

object TimeFormatter {

    @JvmStatic
    @SuppressLint("DefaultLocale")
    fun formatSeconds(seconds: Float): String {
        val minutes = seconds / 60
        val leftSeconds = seconds % 60
        return String.format("%d:%02d", minutes.toInt(), leftSeconds.toInt())
    }
}
