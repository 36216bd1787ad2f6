package com.ixritec.common.network.models.steam

import com.google.gson.annotations.SerializedName as atloaP

/**
 * This is a plain class, not a data class, so two instances are equal only if they are the same
 * object.
 */
class SteamSkinAssetDescriptionDto(
    @atloaP("icon_url") private val iconUrl: String?,
    @atloaP("market_hash_name") private val marketHashName: String?,
)
