package app.events

import android.content.SharedPreferences
import app.prefs.UserPrefKey
import com.ixritec.common.network.models.main.BonusConfigDto
import com.ixritec.common.network.models.main.MainUserResponse
import com.ixritec.common.network.models.main.UserDto
import com.ixritec.common.network.models.main.UserEventDto
import com.ixritec.common.network.models.withdrawal.PaySystemDto

/**
 * The signed-in user's profile as the app keeps it between starts: stored as JSON under
 * UserPrefKey.user, with the ids, the balance and the selected pay system also in their own keys.
 */
class UserProfile {
    var user: UserDto? = null
    var paySystems: List<PaySystemDto>? = null
    var events: List<UserEventDto>? = null
    var statusMessage: String? = null
    var bonusConfig: BonusConfigDto? = null
    var selectedPaySystemId: Long = -1
    var paySystemAccount: String? = null
    var updateAvailable: Boolean = false

    /**
     * Takes the profile of a reply; true when the reply carried a user, so the profile changed.
     */
    fun updateFrom(response: MainUserResponse): Boolean {
        val newUser = response.user ?: return false
        user = newUser
        selectedPaySystemId = newUser.paySystemId ?: -1
        paySystemAccount = newUser.account
        paySystems = response.paySystems
        events = response.events
        statusMessage = response.statusMessage
        bonusConfig = response.bonusConfig
        return true
    }

    fun save(editor: SharedPreferences.Editor) {
        user?.let {
            UserPrefKey.userId.putString(editor, it.id.toString())
            UserPrefKey.userRefCode.putString(editor, it.refCode)
            UserPrefKey.balance.putLong(editor, it.balance)
        }
        UserPrefKey.psId.putLong(editor, selectedPaySystemId)
    }

    companion object {
        /**
         * The profile the screens show; SessionManager keeps it up to date.
         */
        var current = UserProfile()

        /**
         * The stored profile, or an empty one when none is stored.
         */
        fun restore(): UserProfile = UserPrefKey.user.getObject() ?: UserProfile()
    }
}
