package com.ixritec.common.network.models.withdrawal

/**
 * NOT_READY and READY describe a payout the user can or cannot request yet; the others a request
 * already made.
 */
enum class WithdrawalState { NOT_READY, READY, PROCESSED, INVALID_ACCOUNT, FAILED, BANNED, UNAVAILABLE }
