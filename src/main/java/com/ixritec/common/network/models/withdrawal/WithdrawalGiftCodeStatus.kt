package com.ixritec.common.network.models.withdrawal

/**
 * EMPTY: paid to the account, no code. GIVEN: a code waits to be taken. TAKEN: the code is shown.
 * ACTIVATED: the user confirmed using it. EXPIRED: it was not used in time.
 */
enum class WithdrawalGiftCodeStatus { EMPTY, GIVEN, TAKEN, ACTIVATED, EXPIRED }
