package com.sysalin.service.api

import app.config.GlobalConfig
import app.models.Campaign
import app.models.Offer
import app.models.SurveyItem
import app.models.Transaction
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The offers server's calls (paths under monlix/). Every call names the app and the user.
 */
interface MonlixApi {

    @GET("monlix/config")
    suspend fun config(@Query("appId") appId: String, @Query("userId") userId: String): ConfigResponse

    /** platform 1 lists every campaign, 0 the Android ones; sort is a SortFilter name. */
    @GET("monlix/campaigns")
    suspend fun campaigns(
        @Query("appId") appId: String,
        @Query("userId") userId: String,
        @Query("platform") platform: Int,
        @Query("sort") sort: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): CampaignsResponse

    @GET("monlix/campaigns/search")
    suspend fun search(
        @Query("appId") appId: String,
        @Query("userId") userId: String,
        @Query("query") query: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): CampaignsResponse

    @GET("monlix/campaigns/featured")
    suspend fun featured(@Query("appId") appId: String, @Query("userId") userId: String): CampaignsResponse

    @GET("monlix/offers")
    suspend fun offers(@Query("appId") appId: String, @Query("userId") userId: String): OffersResponse

    @GET("monlix/surveys")
    suspend fun surveys(@Query("appId") appId: String, @Query("userId") userId: String): SurveysResponse

    /** status null lists every transaction. */
    @GET("monlix/transactions")
    suspend fun transactions(
        @Query("appId") appId: String,
        @Query("userId") userId: String,
        @Query("status") status: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): TransactionsResponse
}

/** The user as the offers server keeps them: the points earned there. */
data class MonlixUser(val id: String, val balance: Double, val currency: String)

data class ConfigResponse(val config: GlobalConfig, val user: MonlixUser)

data class CampaignsResponse(val campaigns: ArrayList<Campaign>)

data class OffersResponse(val offers: ArrayList<Offer>)

data class SurveysResponse(val surveys: ArrayList<SurveyItem>)

data class TransactionsResponse(val transactions: ArrayList<Transaction>, val user: MonlixUser)
