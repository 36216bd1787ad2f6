package com.ixritec.common.network.models.steam

import com.google.gson.annotations.SerializedName as atloaP

/**
 * Every property is private and nullable. Outside code sees them only through the generated
 * equals, hashCode and toString.
 */
data class SteamSkinItemDto(
    private val name: String?,
    @atloaP("app_icon") private val appIcon: String?,
    @atloaP("app_name") private val appName: String?,
    @atloaP("sell_listings") private val sellListings: Int?,
    @atloaP("sell_price_text") private val sellPriceText: String?,
    @atloaP("sale_price_text") private val salePriceText: String?,
    @atloaP("asset_description") private val assetDescription: SteamSkinAssetDescriptionDto?
)
