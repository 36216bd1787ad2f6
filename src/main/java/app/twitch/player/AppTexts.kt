package app.twitch.player

import ResourceText.ResourceHelper
import app.events.UserProfile
import app.events.formatAmount
import app.events.formatDecimal
import com.imaylike.fd.R
import com.ixritec.common.network.models.withdrawal.WithdrawalNotReadyReason
import tools.toolsAppContext
import app.events.formatCountWithWord
import app.events.getAppName
import app.prefs.UserPrefKey

/**
 * The app's user-facing texts that are composed in code rather than read straight from a layout.
 */
object AppTexts {

    fun genericErrorMessage(): String = ResourceHelper.getString(R.string.main_base_generic_error_message)

    fun serverErrorMessage(): String = ResourceHelper.getString(R.string.main_base_server_error_message)

    fun unknownErrorMessage(): String = ResourceHelper.getString(R.string.main_base_unknown_error_message)

    /**
     * The text of a server error code: the string resource "error_code_<code>", or null when the
     * app has none for it.
     */
    fun errorCodeMessage(code: Long): String? {
        val id = toolsAppContext.resources.getIdentifier("error_code_$code", "string", toolsAppContext.packageName)
        return if (id == 0) null else ResourceHelper.getString(id)
    }

    /**
     * The attention text of an invalid-account event around the event's own text.
     */
    fun invalidAccountMessage(text: String?): String = ResourceHelper.getString(R.string.main_event_invalid_account_message, text.orEmpty())

    /**
     * Why a withdrawal is not ready, as told to the user.
     */
    fun reasonMessage(reason: WithdrawalNotReadyReason): String = ResourceHelper.getString(
        when (reason) {
            WithdrawalNotReadyReason.GAME_UID_NOT_DEFINED -> R.string.withdrawal_not_ready_game_uid_not_defined
            WithdrawalNotReadyReason.INVALID_PAYSYSTEM -> R.string.withdrawal_not_ready_invalid_paysystem
            WithdrawalNotReadyReason.FRAUD_ALERT -> R.string.withdrawal_not_ready_fraud_alert
            WithdrawalNotReadyReason.ACCOUNT_BANNED -> R.string.withdrawal_not_ready_account_banned
            WithdrawalNotReadyReason.IP_BANNED -> R.string.withdrawal_not_ready_ip_banned
        }
    )

    /**
     * The main screen's big button, which opens the tasks.
     */
    fun ctaText(): String = ResourceHelper.getString(R.string.main_menu_cta_button)

    /**
     * The account item's subtitle: the chosen pay system and the account payouts go to, or "".
     */
    fun accountSubtitle(profile: UserProfile?): String =
        listOfNotNull(
            profile?.paySystems?.find { it.id == profile.selectedPaySystemId }?.title,
            profile?.paySystemAccount?.takeIf { it.isNotBlank() },
        ).joinToString(" · ")

    /**
     * The invite item's title with the referrer's share, or null (the item keeps its own title)
     * while the profile has none.
     */
    fun referralOfferTitle(): String? =
        UserProfile.current.bonusConfig?.referrerPercent?.let {
            ResourceHelper.getString(R.string.main_menu_invite_offer_title, it)
        }

    /**
     * What a friend gets for entering the user's code, or "" when the profile does not say.
     */
    fun referralOfferSubtitle(profile: UserProfile?): String =
        profile?.bonusConfig?.referralInviteBonus?.let {
            ResourceHelper.getString(R.string.main_menu_invite_offer_subtitle, formatAmount(it / 100.0))
        } ?: ""

    fun expText(profile: UserProfile): String =
        ResourceHelper.getString(R.string.main_menu_exp_text, profile.user?.exp ?: 0L)

    /**
     * The balance, kept in hundredths, as units with two decimals and the currency's name.
     */
    fun balanceText(profile: UserProfile): String = formatDecimal((profile.user?.balance ?: 0L) / 100.0)

    /**
     * percent per cent of value, e.g. percentOf(250, 1) = 2.5.
     */
    fun percentOf(value: Number, percent: Int): Number = value.toDouble() * percent / 100

    /**
     * The offerwalls screen's title: the app's name, which the offerwall hints also name.
     */
    val offerwallsTitle: String
        get() = ResourceHelper.getString(R.string.app_name)

    /**
     * The offerwalls screen's button that opens the hints.
     */
    val hintsButtonText: String
        get() = ResourceHelper.getString(R.string.offerwalls_all_tasks_button)

    /**
     * The warning before the Adjoe offerwall while a stream plays; volume runs from 0 to 1.
     */
    fun adjoeWarningText(volume: Double): CharSequence =
        ResourceHelper.getString(R.string.offerwalls_adjoe_warning_message, java.text.NumberFormat.getPercentInstance().format(volume))

    /**
     * The help question about where the user's code is shown; showCodeAnswer is its answer.
     */
    val showCodeQuestion: String get() = ResourceHelper.getString(R.string.support_show_code_button)

    val showCodeAnswer: String get() = ResourceHelper.getString(R.string.support_show_code_message)

    /**
     * The help question of a user who did not get the code (asked while a live stream runs).
     */
    val didntGetCodeQuestion: String get() = ResourceHelper.getString(R.string.support_didnt_get_code_button)

    val volumeQuestion: String get() = ResourceHelper.getString(R.string.support_volume_question)

    /**
     * The answer about the stream volume, as a percentage of the full volume 1.0.
     */
    fun volumeAnswer(volume: Double): String =
        ResourceHelper.getString(R.string.support_volume_answer, Math.round(volume * 100))

    /**
     * The user's own invite code, as the profile stored it; null until a profile has been loaded.
     */
    fun getReferralCode(): String? = UserPrefKey.userRefCode.string?.takeIf { it.isNotEmpty() }

    /**
     * The invitation that the user shares: the code and the bonus (in hundredths) it gives a
     * friend.
     */
    fun buildShareText(code: String, inviteBonus: Long): String =
        ResourceHelper.getString(R.string.invite_share_text, getAppName(), code, formatCountWithWord((inviteBonus / 100).toInt()))

    /**
     * The referrer line around the percentage text it is given.
     */
    fun localizePercent(percent: String): String = ResourceHelper.getString(R.string.invite_referrer_percent_text, percent)

    /**
     * The hint shown above the bonus-code field.
     */
    fun defaultMessage(): String = ResourceHelper.getString(R.string.enter_code_info_message)
}

// ---- Payouts, chest and account texts ----

/**
 * The not-ready text for a missing game id, naming the game.
 */
fun AppTexts.gameUidMessage(): String =
    ResourceHelper.getString(R.string.payouts_game_uid_message, app.events.currentGameName())

/**
 * The question asked before a payout is requested; null for a row without a pay system.
 */
fun AppTexts.receiveMessage(dto: com.ixritec.common.network.models.withdrawal.WithdrawalDto): String? =
    dto.paySystem?.let { ResourceHelper.getString(R.string.payouts_confirm_payout_message, dto.paymentInCurrency ?: 0, it.title.orEmpty()) }

/**
 * The payouts list's empty text, naming the pay system and account the payouts go to; with none
 * chosen yet, it asks for one.
 */
fun AppTexts.emptyMessage(user: app.events.UserProfile?): String =
    accountSubtitle(user).ifEmpty { null }?.let { ResourceHelper.getString(R.string.payouts_empty_message, it) }
        ?: ResourceHelper.getString(R.string.withdrawal_not_ready_invalid_paysystem)

fun AppTexts.getNotEnoughMoneyText(): String = ResourceHelper.getString(R.string.error_code_4)

/**
 * The chest's title with the jackpot (in whole coins) in bold.
 */
fun AppTexts.formatChestTitle(jackpot: Long): String =
    ResourceHelper.getString(R.string.chest_main_title, "**$jackpot", app.events.formatHundred() + "**")

/**
 * The prize's title: its name and what it pays in whole coins.
 */
fun AppTexts.formatPrizeTitle(name: String, coins: Int): String =
    ResourceHelper.getString(R.string.chest_prize_title, name.replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() }, coins)

/**
 * Hundredths as whole coins, cut to the given number of decimals: (1099, 1) gives 10.9.
 */
fun AppTexts.toAmount(hundredths: Long, decimals: Int): Double {
    val scale = Math.pow(10.0, decimals.toDouble())
    return Math.floor(hundredths / 100.0 * scale) / scale
}

fun AppTexts.formatAccountText(profile: app.events.UserProfile): String =
    ResourceHelper.getString(R.string.account_user_mask, profile.user?.name ?: profile.user?.id?.toString().orEmpty())

fun AppTexts.formatBalance(profile: app.events.UserProfile): String = balanceText(profile)

fun AppTexts.youtubeLink(videoId: String): String = "https://www.youtube.com/watch?v=$videoId"

val AppTexts.noGameNameError: String
    get() = ResourceHelper.getString(R.string.account_no_game_name_error)

fun AppTexts.gameNameChangeMessage(gameName: String?): String =
    ResourceHelper.getString(R.string.account_game_name_change_message, gameName.orEmpty())

val AppTexts.noChangesMessage: String
    get() = ResourceHelper.getString(R.string.account_no_changes_message)
