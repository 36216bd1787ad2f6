/*
 * Request model pairing a nullable account string with a required paySystemId.
 */
package com.ixritec.common.network.models.withdrawal

data class WithdrawalCreateRequest(
    private val account: String?,
    private val paySystemId: Long
)
