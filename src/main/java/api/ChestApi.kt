/*
 * Chest calls go through ApiResult.of, so I/O failures return results.
 */
package api

import app.network.api.Network

object ChestApi {
    suspend fun getChestSettings() = ApiResult.of { Network.api.getChestSettings() }

    suspend fun attemptChest() = ApiResult.of { Network.api.tryChest() }
}
