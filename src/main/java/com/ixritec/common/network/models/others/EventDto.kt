package com.ixritec.common.network.models.others

/**
 * One history row. date is in epoch milliseconds, sum in hundredths; count > 1 when repeats of the
 * same event were merged into this row.
 */
data class EventDto(
    val id: Long,
    val message: String?,
    val date: Long,
    val count: Int,
    val sum: Long,
    val kind: KindType?,
)
