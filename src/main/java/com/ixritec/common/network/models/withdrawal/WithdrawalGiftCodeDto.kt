/*
 * Describes the gift code tied to a withdrawal. Its equality, hashing and text form are all built
 * from state, expiry time and code.
 */
package com.ixritec.common.network.models.withdrawal

/**
 * Данные о коде для вывода
 */
class WithdrawalGiftCodeDto(
    /**
     * Текущий статус кода
     */
    var state: WithdrawalGiftCodeStatus?,

    /**
     * Время, до которого нужно успеть активировать код
     */
    val expireTime: Long? = null,

    /**
     * Код для активации
     */
    var code: String? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WithdrawalGiftCodeDto) return false

        if (state != other.state) return false
        if (expireTime != other.expireTime) return false
        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash combines the same three fields that equals compares, with 31 as multiplier. A
        // null field adds 0, so a code with every field null hashes to 0.
        var result = state.hashCode()
        result = 31 * result + expireTime.hashCode()
        result = 31 * result + code.hashCode()
        return result
    }

    override fun toString(): String {
        return "WithdrawalGiftCodeDto(state=$state, expireTime=$expireTime, code=$code)"
    }
}
