package com.ixritec.common.network.models.main

import com.ixritec.common.network.models.base.AppConfigBaseResponse
import com.ixritec.common.network.models.base.TwitchConfigDto
import com.ixritec.common.network.models.cybersport.CybersportUserResponse
import com.ixritec.common.network.models.games.GamesMissionDto
import com.ixritec.common.network.models.withdrawal.PaySystemDto

/**
 * The reply to sign-up and to the profile request. Besides the app settings it inherits, it holds
 * the user, the pay systems, the user's pending event dialogs and what the start screen needs.
 * nextChestMillis is the time left until the next free chest attempt, 0 when one is available.
 */
class MainUserResponse : AppConfigBaseResponse() {
    val sessionKey: String? = null
    val versionCode: Int = 0
    val updateUrl: String? = null
    val user: UserDto? = null
    val paySystems: List<PaySystemDto>? = null
    val infoMessage: InfoMessageDto? = null
    val events: List<UserEventDto>? = null
    val statusMessage: String? = null
    val bonusConfig: BonusConfigDto? = null
    val cybersportUser: CybersportUserResponse? = null
    val streamInfo: TwitchConfigDto? = null
    val promoOffer: OfferDto? = null
    val mainGame: GamesMissionDto? = null
    val nextChestMillis: Long? = null
    val agreementAvail: Boolean? = null
}
