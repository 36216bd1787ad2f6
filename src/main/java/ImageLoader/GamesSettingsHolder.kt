/*
 * Process-wide holder for the last games settings set; until then, or after setting null, both
 * limits read 0 and the threshold reads null.
 */
package ImageLoader

import com.ixritec.common.network.models.games.GamesSettingsResponse

object GamesSettingsHolder {

    private var settings: GamesSettingsResponse? = null

    fun getAdLimit(): Int = settings?.getAdLimit() ?: 0

    fun getRewardLimit(): Int = settings?.getRewardLimit() ?: 0

    fun getAdThreshold(): Int? = settings?.getAdThreshold()?.toInt()

    fun setSettings(settings: GamesSettingsResponse?) {
        this.settings = settings
    }

}
