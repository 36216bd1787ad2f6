/*
 * Gson model of one Steam listing result, as held in SteamSkinsResponse.results; SerializedName
 * maps the snake_case keys, and asset_description nests a SteamSkinAssetDescriptionDto. Every
 * field is nullable, so missing keys stay null.
 */
package com.ixritec.common.network.models.steam

import com.google.gson.annotations.SerializedName

data class SteamSkinItemDto(
    private val name: String?,
    @SerializedName("app_icon") private val appIcon: String?,
    @SerializedName("app_name") private val appName: String?,
    @SerializedName("sell_listings") private val sellListings: Int?,
    @SerializedName("sell_price_text") private val sellPriceText: String?,
    @SerializedName("sale_price_text") private val salePriceText: String?,
    @SerializedName("asset_description") private val assetDescription: SteamSkinAssetDescriptionDto?
)
