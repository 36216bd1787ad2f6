/*
 * Applies the server's main-user reply to process-wide state: the session key, app config, update
 * flags, pay system, lottery preferences and the stored user profile. processMainUser writes most
 * preferences through one editor and applies it once at the end, after the profile has been saved
 * into it. showUserEvents turns a profile's active events into dialogs through showEventDialog,
 * which picks a dialog by event type. setupOfferwallTitles gives OfferwallManager a consent check,
 * a mini-games launcher and a localized title for each ad network.
 */
package app.events

import android.app.Activity
import android.content.Context
import app.ads.AdNetworkType
import api.ApiResult
import app.errordialogs.showErrorDialog
import app.errordialogs.showSuccessDialog
import logging.Logger
import navigation.SettingsLauncher
import app.offerwalls.OfferwallManager
import app.prefs.AppPrefKey
import app.prefs.UserPrefKey
import app.twitch.player.AppTexts
import app.twitch.player.TwitchStreamManager
import app.ui.createDialog
import analytics.Analytics
import ResourceText.ConnectivityUtils.getLanguage as currentLanguage
import ResourceText.localizedString
import com.google.gson.Gson
import com.imaylike.fd.R
import com.ixritec.common.network.models.base.AppConfigBaseResponse
import com.ixritec.common.network.models.cybersport.CybersportUserResponse
import com.ixritec.common.network.models.main.EventTypes
import com.ixritec.common.network.models.main.InfoMessageDto
import com.ixritec.common.network.models.main.MainUserResponse
import java.text.DateFormat

object MainUserManager {
    private val TAG = MainUserManager::class.java.name

    /**
     * Reading this before the first successful processMainUser call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appConfig: AppConfigBaseResponse
    var sessionKey: String? = null
        private set
    var infoMessage: InfoMessageDto? = null
        private set
    var cybersportUser: CybersportUserResponse? = null
        private set

    val gson = Gson()
    val dateFormat: DateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)

    var eventDialogsEnabled = false
    var offerwallsEnabled = false

    fun processMainUser(data: ApiResult<MainUserResponse>, user: UserProfile?, outdatedAppKeys: List<String>? = null): UserProfile? {
        // A reply with no body (an unsuccessful one, say) has nothing to apply, so the result is null.
        val response = data.response ?: return null
        // This runs before the isSuccess check, so an unsuccessful reply with a body can still
        // replace the key. A null or empty key keeps the previous one.
        if (response.sessionKey != null && response.sessionKey!!.isNotEmpty()) sessionKey = response.sessionKey

        if (data.isSuccess) {
            // The reply itself becomes the config, so MainUserResponse must be an
            // AppConfigBaseResponse.
            appConfig = response

            // The agreement flag is only ever set to true here and is never cleared.
            if (appConfig.agreementEnabled == true) {
                AppPrefKey.agreementAvailable.saveBoolean(true)
            }

            applyBaseConfig(appConfig)
            val prefs = AppPrefKey.edit()
            // 73 is the version code of this build
            val hasNewVersion = 73 < response.versionCode
            AppPrefKey.updateAvailable.putBoolean(prefs, hasNewVersion)
            AppPrefKey.updateUrl.putString(prefs, response.updateUrl)

            val apiUser = user ?: UserProfile.restore()
            // A reply without a message keeps the one from an earlier reply.
            if (response.infoMessage != null) infoMessage = response.infoMessage
            // The user's own pay system wins. If its id matches none, the first listed one is
            // used, and the result is null when the list is null or empty.
            val paySys = response.paySystems?.find { it.id == response.user?.paySystemId }
                    ?: response.paySystems?.firstOrNull()

            TwitchStreamManager.paySystem = paySys
            TwitchStreamManager.isMuted = TwitchStreamManager.paySystem?.isSecretCardEnabled ?: false

            cybersportUser = response.cybersportUser
            // No nextChestMillis: no lottery; 0: a free attempt is ready.
            updateLotteryState(response.nextChestMillis?.let { it == 0L })

            TwitchStreamManager.loadStream(response.streamInfo, outdatedAppKeys)

            // A cached dismissal of null counts as not dismissed, so the update is still offered.
            val updateAvailable = hasNewVersion && AppPrefKey.updateDismissed.booleanCached != true

            apiUser.updateAvailable = updateAvailable

            // The reset flag is captured here and alone decides whether the profile is returned.
            val reset = apiUser.updateFrom(response)

            UserPrefKey.user.setObject(apiUser)
            TwitchStreamManager.updateFromProfile(apiUser)

            // the selected pay system is dropped when the user's list no longer contains it
            var resetLottery = false
            // A null list keeps the selection, but an empty list clears it. For ids [1, 2] with 3
            // selected, the selection becomes -1 and the account null.
            apiUser.paySystems?.run {
                if (none { it.id == apiUser.selectedPaySystemId })
                    resetLottery = true
            } ?: run { resetLottery = false }

            if (resetLottery) {
                apiUser.selectedPaySystemId = -1
                apiUser.paySystemAccount = null
            }

            // The profile is saved into the same editor, so one apply writes it together with the
            // update keys.
            apiUser.save(prefs)
            prefs.apply()

            if (reset) return apiUser
        }
        // A successful reply whose update did not report a reset also yields null.
        return null
    }

    fun updateLotteryState(lotteryState: Boolean?) {
        // Null switches the lottery off and leaves hasFreeLotteryAttempt as it was.
        if (lotteryState != null) {
            AppPrefKey.hasFreeLotteryAttempt.saveBoolean(lotteryState)
            AppPrefKey.lotteryEnabled.saveBoolean(true)
        } else {
            AppPrefKey.lotteryEnabled.saveBoolean(false)
        }
    }

    fun showUserEvents(activity: Activity?, user: UserProfile) {
        // An event whose isActive is null counts as active.
        val events = user.events?.filter { it.isActive != false }

        if (events != null && events.isNotEmpty()) {
            events.forEach {
                val type = it.type
                val id = it.id
                val lang = currentLanguage()
                Logger.debug(TAG, "Locale is $lang")
                val message = it.message

                user.bonusConfig?.bonusTime?.toLong()

                // The event's extra text is preferred, and the profile's status message is the
                // fallback.
                val time = it.extra?.text ?: user.statusMessage

                showEventDialog(activity, type, time, message)
            }
        }
    }

    private fun showEventDialog(activity: Activity?, type: Int, time: String?, eventText: String?) {
        // Without an activity, no dialog is shown.
        activity ?: return

        if (!activity.hasWindowFocus()) {
            Analytics.logError("can't show event dialog cause: ", Throwable("window has no focus"))
        }

        when (type) {
            // This branch only logs and does not return, so the generic success or error dialog
            // below still follows.
            EventTypes.OFFER_COMPLETED_EVENT_TYPE.type -> {
                Analytics.logEvent("OFFER_COMPLETED_EVENT")
            }

            // This case returns after its own dialog, so the generic dialog is skipped.
            EventTypes.INVALID_ACCOUNT_EVENT_TYPE.type -> {
                activity.createDialog {
                    setTitleResId(R.string.main_event_attention_title)
                    setMessage(AppTexts.invalidAccountMessage(time))
                    setNegativeButton(R.string.main_go_to_account_screen) {
                        SettingsLauncher.openAccountScreen(activity)
                    }
                }.show()
                return
            }
        }

        // A type that matches no EventTypes entry gives null and therefore an error dialog.
        val eventType = EventTypes.values().find { it.type == type }
        if (eventType?.isPositive == true) {
            showSuccessDialog(activity, eventText.orEmpty())
        } else {
            showErrorDialog(activity, eventText.orEmpty())
        }
    }

    fun setupOfferwallTitles(context: Context) {
        // The consent lambda reads the preference each time it is called, while the titles are
        // resolved once with this context.
        OfferwallManager.init({ AppPrefKey.gdprConsent.boolean }, {
            Analytics.logEvent("Show Ruby Tasks")
            SettingsLauncher.openMiniGames(context)
        }, mapOf(AdNetworkType.TAPRESEARCH to localizedString(R.string.offerwalls_special_tasks, context),
                AdNetworkType.TAPJOY to localizedString(R.string.offerwalls_diamond_tasks, context),
                AdNetworkType.FYBER to localizedString(R.string.offerwalls_silver_tasks, context),
                AdNetworkType.ADGATE to localizedString(R.string.offerwalls_royal_tasks, context),
                AdNetworkType.ADGEM to localizedString(R.string.offerwalls_more_tasks, context),
                AdNetworkType.MONLIX to localizedString(R.string.offerwalls_pearl_tasks, context),
                AdNetworkType.AYET to localizedString(R.string.offerwalls_magic_tasks, context),
                AdNetworkType.ADJOE to localizedString(R.string.offerwalls_emerald_tasks, context),
                AdNetworkType.MINI_GAMES to localizedString(R.string.offerwalls_ruby_tasks, context)))
    }
}
