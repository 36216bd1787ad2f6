package api

import android.provider.Settings
import app.network.api.Network
import tools.toolsAppContext

/**
 * Calls of the launch screen.
 */
object ApiClient {
    /**
     * Sends the install referrer with this device's ids; true when the server took it. No
     * advertising id can be had here (no Play services), so it goes empty.
     */
    suspend fun saveReferrer(referrer: String): Boolean {
        val androidId = Settings.Secure.getString(toolsAppContext.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        return ApiResult.of { Network.api.trackInstall("", androidId, referrer) }.isSuccess
    }

    suspend fun fetchReferrals(): List<String>? = ApiHelper.fetchUserTags()
}
