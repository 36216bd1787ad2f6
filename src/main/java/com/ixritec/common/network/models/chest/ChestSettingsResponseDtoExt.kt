/*
 * Divides the jackpot payment by 100 with Long integer division, which drops the remainder, so 250
 * gives 2.
 */
package com.ixritec.common.network.models.chest

fun ChestSettingsResponseDto.getJackpotPaymentInHundreds() = jackpotPayment / 100
