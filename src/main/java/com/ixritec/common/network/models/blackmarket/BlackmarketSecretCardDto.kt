package com.ixritec.common.network.models.blackmarket

/**
 * iconUrl, result and createTime are the nullable fields that isComplete checks together.
 */
data class BlackmarketSecretCardDto(
    val iconUrl: String?, // что за карту разыграли
    val balance: Double, // Сумма на карте
    val cost: Double, // цена попытки
    val chance: Double, // шанс на результат
    val result: BlackmarketTryResult?,
    val createTime: Long?
)
