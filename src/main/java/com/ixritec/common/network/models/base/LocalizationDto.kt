package com.ixritec.common.network.models.base

/**
 * currencies maps the plural forms "ONE", "FEW" and "MANY" to the currency's name.
 */
data class LocalizationDto(
    val currencies: Map<String, String>?,
    val currencyPlural: String?,
)
