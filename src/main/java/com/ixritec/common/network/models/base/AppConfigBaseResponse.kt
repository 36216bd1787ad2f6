package com.ixritec.common.network.models.base

/**
 * The app-wide settings that both the config reply and the user reply carry.
 */
open class AppConfigBaseResponse : BaseResponse() {
    val localization: LocalizationDto? = null
    val gameName: String? = null
    val agreementEnabled: Boolean? = null
}
