/*
 * A named prize and its payment, held as a whole Long.
 */
package com.ixritec.common.network.models.chest

data class ChestPrizeDto(
    var name: String,
    var payment: Long
)
