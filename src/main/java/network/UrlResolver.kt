package network

import api.ApiResult
import app.network.api.Network

object UrlResolver {
    /**
     * The link the server gives for this url, or null when the call fails.
     */
    suspend fun resolve(url: String): String? = ApiResult.of { Network.api.getPromoDirectLink(url) }.data?.url
}
