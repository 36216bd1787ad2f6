/*
 * Reasons a payout is not ready yet; Gson reads each one by its constant name.
 */
package com.ixritec.common.network.models.withdrawal

enum class WithdrawalNotReadyReason { GAME_UID_NOT_DEFINED, INVALID_PAYSYSTEM, FRAUD_ALERT, ACCOUNT_BANNED, IP_BANNED }
