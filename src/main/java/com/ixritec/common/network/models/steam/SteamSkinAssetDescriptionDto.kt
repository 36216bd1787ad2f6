/*
 * Gson model of a Steam asset description; SerializedName maps each snake_case JSON key.
 */
package com.ixritec.common.network.models.steam

import com.google.gson.annotations.SerializedName

class SteamSkinAssetDescriptionDto(
    @SerializedName("icon_url") private val iconUrl: String?,
    @SerializedName("market_hash_name") private val marketHashName: String?,
)
