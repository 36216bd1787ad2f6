package com.ixritec.common.network.models.blackmarket

/**
 * Unlike the secret card, balance may be null here, but createTime is always present.
 */
data class BlackmarketTopItemDto(
    val iconUrl: String?, // что за карту разыграли
    val balance: Double?, // Сумма на карте
    val cost: Double, // цена попытки
    val chance: Double, // шанс на результат
    val result: BlackmarketTryResult?,
    val createTime: Long
)
