package settings

import app.events.UserProfile
import app.twitch.player.TwitchStreamManager
import com.ixritec.common.network.models.withdrawal.PaySystemDto

/**
 * The user's own settings that the screens share while the app runs.
 */
object UserSettings {

    /**
     * Whether one of the app's widgets is on the home screen.
     */
    var isWidgetInstalled = false
        private set

    fun setWidgetInstalled(installed: Boolean) {
        isWidgetInstalled = installed
    }

    /**
     * The pay system payouts go to and the user's account in it; null, null clears the choice.
     */
    fun setPaySystem(paySystem: PaySystemDto?, account: String?) {
        TwitchStreamManager.paySystem = paySystem
        UserProfile.current.selectedPaySystemId = paySystem?.id ?: -1
        UserProfile.current.paySystemAccount = account
    }
}
