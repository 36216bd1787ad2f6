package com.ixritec.common.network.models.main

import com.google.gson.annotations.SerializedName

/**
 * balance, gained and gainedRef are in hundredths of the currency. account is the game name or
 * id the payouts go to. isActive is false until the user accepts the agreement.
 */
data class UserDto(
    val id: Long,
    private val email: String?,
    val name: String?,
    val refCode: String,
    val balance: Long,
    val exp: Long,
    val gained: Long,
    val gainedRef: Long,
    val paySystemId: Long?,
    val account: String?,
    @SerializedName("active") val isActive: Boolean?,
    val iconUrl: String?,
) {
    fun email(): String? = email
}
