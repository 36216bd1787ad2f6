package com.ixritec.common.network.models.cashback

import com.ixritec.common.network.models.base.BaseResponse

/**
 * Nothing here keeps count within totalCount or value within valueTotal.
 */
data class CashbackCommonResponse(
    val count: Int, // возможное количество покупок кешбэка
    val totalCount: Int, // всего возможное количество покупок кешбэка
    val percent: Double, // процент кешбэка
    val value: Double, // потраченная сумма
    val valueTotal: Double // всего возможная потраченная сумма
) : BaseResponse()
