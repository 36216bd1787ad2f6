/*
 * Holds one withdrawal record from the network. The id, gift code and state can be reassigned, the
 * other fields are read-only, and equality covers only some of the fields.
 */
package com.ixritec.common.network.models.withdrawal

import androidx.core.util.ObjectsCompat

class WithdrawalDto {
    val origin: String? = null
    var id: Long? = null
    val account: String? = null
    val paySystem: PaySystemDto? = null
    var giftCode: WithdrawalGiftCodeDto? = null
    val paymentInCurrency: Int? = null
    val processedTime: Long = 0
    var state: WithdrawalState? = null

    val notReadyReason: WithdrawalNotReadyReason? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || WithdrawalDto::class.java != other.javaClass) {
            return false
        }
        val that = other as WithdrawalDto

        // Two distinct instances match only when this side's id, account, paySystem, giftCode and
        // paymentInCurrency are non-null and equal the other's, and origin and notReadyReason are
        // ignored. When the gift codes differ, the gift-code clause still passes if this code's
        // state is EMPTY and the other's code is null.
        return processedTime == that.processedTime
                && id != null && id == that.id
                && account != null && account == that.account
                && paySystem != null && paySystem == that.paySystem
                && giftCode != null
                && !(giftCode != that.giftCode
                && (giftCode!!.state !== WithdrawalGiftCodeStatus.EMPTY || that.giftCode != null))
                && paymentInCurrency != null && paymentInCurrency == that.paymentInCurrency
                && state === that.state
    }

    override fun hashCode(): Int {
        // paySystem and giftCode are compared in equals but left out of the hash: an EMPTY gift
        // code equals a missing one.
        return ObjectsCompat.hash(id, account, paymentInCurrency, processedTime, state)
    }
}
