package com.ixritec.common.network.models.main

import com.google.gson.annotations.SerializedName

/**
 * An event the app shows as a dialog. type is one of EventTypes' numbers; isActive turns false once
 * the app has read it.
 */
data class UserEventDto(
    val id: Long,
    val type: Int,
    @SerializedName("active") val isActive: Boolean?,
    val message: String?,
    val extra: Extra?,
) {
    data class Extra(val text: String?)
}
