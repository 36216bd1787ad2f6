/*
 * Wraps the MonlixApi Retrofit interface so callers never pass the app id or user id. It supplies
 * PAGE_SIZE as the limit of the paged calls and unwraps the list field of most replies; config and
 * transactions return the whole reply.
 */
package config

import app.models.Campaign
import app.network.api.ApiSettings
import app.theme.sorting.SortFilter
import com.sysalin.service.api.MonlixApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The offers server's calls for one app id and user id, on the server ApiSettings.baseUrl names.
 */
class ConfigRepository(val appId: String, val userId: String) {

    private val api: MonlixApi = Retrofit.Builder()
        .baseUrl(ApiSettings.baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(MonlixApi::class.java)

    suspend fun config() = api.config(appId, userId)

    suspend fun campaigns(platform: Int, sortFilter: SortFilter, offset: Int): ArrayList<Campaign> =
        api.campaigns(appId, userId, platform, sortFilter.name, offset, PAGE_SIZE).campaigns

    suspend fun search(query: String, offset: Int): ArrayList<Campaign> = api.search(appId, userId, query, offset, PAGE_SIZE).campaigns

    suspend fun featured(): ArrayList<Campaign> = api.featured(appId, userId).campaigns

    suspend fun offers() = api.offers(appId, userId).offers

    suspend fun surveys() = api.surveys(appId, userId).surveys

    /**
     * status may be null and is passed to the call as it is.
     */
    suspend fun transactions(status: String?, offset: Int) = api.transactions(appId, userId, status, offset, PAGE_SIZE)

    companion object {
        /** Rows per page of every paged list. */
        const val PAGE_SIZE = 12

        // Kept in the companion, so the Retrofit instance of every repository shares this one
        // OkHttpClient and its connection pool.
        private val client = OkHttpClient()
    }
}
