package com.ixritec.common.network.models.main

/**
 * A promo offer. When directLink is false, url points at the server, which answers with the real
 * link. payment is display text.
 */
data class OfferDto(
    val title: String?,
    val description: String?,
    val disclaimer: String?,
    val payment: String,
    val url: String?,
    val iconUrl: String?,
    val directLink: Boolean,
    val trackingId: Int,
)
