/*
 * One page of Steam results for Gson: start and pagesize give the paging, and the JSON key
 * total_count maps to total.
 */
package com.ixritec.common.network.models.steam

import com.google.gson.annotations.SerializedName

data class SteamSkinsResponse(
    private val success: Boolean?,
    private val start: Int?,
    private val pagesize: Int?,
    @SerializedName("total_count") private val total: Int?,
    private val results: List<SteamSkinItemDto>?,
)
