/*
 * Declares the backend's HTTP endpoints as a Retrofit interface and builds a client for it. Every
 * method is a suspend call that returns the raw Response. HTTP error statuses come back as a
 * Response the caller must check, while transport failures are thrown. createApi adds two
 * interceptors and the WebViewExtensions request and response wrappers to an OkHttp client,
 * attaches a Gson converter and a base URL, and lets Retrofit generate the implementation. Paths
 * without a leading slash resolve under the base URL's path, while paths starting with a slash
 * resolve from the host root.
 */
package app.network.api

import app.prefs.AppPrefKey
import app.twitch.player.WebViewExtensions
import com.ixritec.common.network.models.auth.AuthResponse
import com.ixritec.common.network.models.auth.FbAuthRequest
import com.ixritec.common.network.models.base.BaseResponse
import com.ixritec.common.network.models.blackmarket.BlackmarketAttemptRequest
import com.ixritec.common.network.models.blackmarket.BlackmarketCommonResponse
import com.ixritec.common.network.models.cashback.CashbackCommonResponse
import com.ixritec.common.network.models.chest.ChestAttemptResponse
import com.ixritec.common.network.models.chest.ChestSettingsResponseDto
import com.ixritec.common.network.models.cybersport.CybersportStartUsingRequest
import com.ixritec.common.network.models.cybersport.CybersportStreamersResponse
import com.ixritec.common.network.models.cybersport.CybersportUserResponse
import com.ixritec.common.network.models.games.GameDoubleRewardRequest
import com.ixritec.common.network.models.games.GameExtraLevelsRequest
import com.ixritec.common.network.models.games.GameSessionCancelRequest
import com.ixritec.common.network.models.games.GameSessionFinishRequest
import com.ixritec.common.network.models.games.GameSessionFinishResponse
import com.ixritec.common.network.models.games.GameSessionStartRequest
import com.ixritec.common.network.models.games.GameSessionStartResponse
import com.ixritec.common.network.models.games.GamesSettingsResponse
import com.ixritec.common.network.models.games.GamesTopResponse
import com.ixritec.common.network.models.main.AppConfigResponse
import com.ixritec.common.network.models.main.MainDeviceInfoSignUpRequest
import com.ixritec.common.network.models.main.MainUserResponse
import com.ixritec.common.network.models.others.BonusCodeUseResponse
import com.ixritec.common.network.models.others.EventsListResponse
import com.ixritec.common.network.models.promo.PromoDirectLinkResponse
import com.ixritec.common.network.models.promo.PromoTrackResponse
import com.ixritec.common.network.models.tips.TipItemsResponse
import com.ixritec.common.network.models.withdrawal.WithdrawalCodeResponse
import com.ixritec.common.network.models.withdrawal.WithdrawalCreateRequest
import com.ixritec.common.network.models.withdrawal.WithdrawalListResponse
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface GldApi {

    /**
     * referrer is left out of the URL when null, but every value in others must be non-null at
     * call time, because Retrofit rejects a query map that holds a null value.
     */
    @POST("fd/enter")
    suspend fun signUp(
        @Body data: MainDeviceInfoSignUpRequest,
        @Query("referrer") referrer: String?,
        @QueryMap others: Map<String, String?>,
    ): Response<MainUserResponse>

    /**
     * read is always sent as true or false, while each of the three nullable parameters is left
     * out of the query when null.
     */
    @GET("fd/user")
    suspend fun getUser(
        @Query("read_news") read: Boolean,
        @Query("get_blacklist") readBlacklist: Boolean?,
        @Query("readEvents") readEvents: Boolean?,
        @Query("clientVersion") clientVersion: Int?
    ): Response<MainUserResponse>

    @GET("fd/bonus/use")
    suspend fun useBonusCode(@Query("code") code: String): Response<BonusCodeUseResponse>

    /**
     * The leading slash makes this resolve from the host root, so with a base URL whose path is
     * /api/ and gameId 7 the request goes to /playground/v2/7/start on that host, not under /api/.
     */
    @POST("/playground/v2/{gameId}/start")
    suspend fun startGameSession(
        @Path("gameId") gameId: Int,
        @Body body: GameSessionStartRequest
    ): Response<GameSessionStartResponse>

    @POST("/playground/v2/{gameId}/finish")
    suspend fun finishGameSession(
        @Path("gameId") gameId: Int,
        @Body body: GameSessionFinishRequest
    ): Response<GameSessionFinishResponse>

    @POST("/playground/v2/{gameId}/cancel")
    suspend fun cancelGameSession(
        @Path("gameId") gameId: Int,
        @Body body: GameSessionCancelRequest
    ): Response<BaseResponse>

    @GET("fd/chance/try")
    suspend fun tryChest(): Response<ChestAttemptResponse>

    @GET("fd/chance/get")
    suspend fun getChestSettings(): Response<ChestSettingsResponseDto>

    /**
     * Reading the cashback uses GET, while the status and run calls are bodiless POSTs, and all
     * three parse into the same response type.
     */
    @GET("/cash_back")
    suspend fun getCashback(): Response<CashbackCommonResponse>

    @POST("/cash_back/get")
    suspend fun getCashbackStatus(): Response<CashbackCommonResponse>

    @POST("/cash_back/run")
    suspend fun runCashback(): Response<CashbackCommonResponse>

    /**
     * limit is 50 unless the caller passes another value, before is omitted when null, and success
     * is always sent.
     */
    @GET("write-off/v2")
    suspend fun withdrawalsList(
        @Query("limit") limit: Int = 50,
        @Query("before") before: Int?,
        @Query("success") success: Boolean
    ): Response<WithdrawalListResponse>

    /**
     * The Kotlin id goes out under the query name paySystemId; the pay-system extension function
     * calls this method.
     */
    @GET("/write-off/v2/blackmarket")
    suspend fun requestBlackmarket(
        @Query("paySystemId") id: Long
    ): Response<BlackmarketCommonResponse>

    @POST("/write-off/v2/blackmarket/try")
    suspend fun tryBlackmarket(@Body body: BlackmarketAttemptRequest): Response<BlackmarketCommonResponse>

    @POST("write-off/v2")
    suspend fun createWithdrawal(@Body body: WithdrawalCreateRequest): Response<WithdrawalListResponse>

    /**
     * The id is substituted into the path, so 15 gives write-off/v2/15/take appended to the base
     * URL's path.
     */
    @POST("write-off/v2/{id}/take")
    suspend fun takeWithdrawalCode(@Path("id") id: Long): Response<WithdrawalCodeResponse>

    @POST("write-off/v2/{id}/activate")
    suspend fun activateWithdrawalCode(@Path("id") id: Long): Response<WithdrawalCodeResponse>

    @GET("fd/user/withdrawal")
    suspend fun getWithdrawalTips(): Response<TipItemsResponse>

    @GET("/tv/twitch/tournament/top")
    suspend fun getTournamentTop(): Response<List<CybersportUserResponse>>

    @POST("/tv/twitch/start")
    suspend fun startCybersport(
        @Body body: CybersportStartUsingRequest
    ): Response<CybersportUserResponse>

    @GET("/tv/twitch/v2/streams")
    suspend fun getStreamers(): Response<CybersportStreamersResponse>

    @GET("fd/system")
    suspend fun getAppConfig(): Response<AppConfigResponse>

    @GET("/playground/v2/settings")
    suspend fun getGamesSettings(): Response<GamesSettingsResponse>

    @GET("/playground/top")
    suspend fun getGamesTop(): Response<GamesTopResponse>

    /**
     * Both device ids are always sent, while ref is dropped from the query when null.
     */
    @GET("track")
    suspend fun trackInstall(
        @Query("advertising_id") advertisingId: String,
        @Query("android_id") androidId: String,
        @Query("ref") ref: String?
    ): Response<BaseResponse>

    /**
     * Unlike the playground session calls, these game paths have no leading slash, so they sit
     * under the base URL's path.
     */
    @POST("games/v2/{gameId}/extra")
    suspend fun claimExtraLevels(
        @Path("gameId") gameId: Int,
        @Body body: GameExtraLevelsRequest
    ): Response<BaseResponse>

    @POST("games/v2/{gameId}/double")
    suspend fun doubleGameReward(
        @Path("gameId") gameId: Int,
        @Body body: GameDoubleRewardRequest
    ): Response<GameSessionStartResponse>

    @GET("fd/eula/agree")
    suspend fun agreeEula(): Response<BaseResponse>

    /**
     * An absolute url replaces the base URL entirely, while a relative one is resolved against it.
     */
    @GET
    suspend fun getPromoDirectLink(@Url url: String): Response<PromoDirectLinkResponse>

    /**
     * A null value sends the request without any before parameter.
     */
    @GET("fd/user/events")
    suspend fun getEvents(@Query("before") iso: Long?): Response<EventsListResponse>

    @POST("offers/trackings/{trackingId}/complete")
    suspend fun completeOffer(@Path("trackingId") trackingId: Int): Response<PromoTrackResponse>

    /**
     * Both tokens travel as query parameters of a GET rather than in a body.
     */
    @GET("fd/google/auth")
    suspend fun authGoogle(
        @Query("fcm_token") fcmToken: String,
        @Query("id_token") idToken: String
    ): Response<AuthResponse>

    @POST("fd/auth")
    suspend fun authFacebook(@Body dto: FbAuthRequest): Response<AuthResponse>

    companion object {
        // Builds a new client and API instance on every call.
        fun createApi(baseUrl: String = ApiSettings.baseUrl): GldApi {
            // Brought into scope through with(...) below, so that its wrapRequest and wrapResponse
            // extensions can be called on the builder.
            val webApi = WebViewExtensions

            // OkHttp runs application interceptors in the order they are added, so
            // HeaderInterceptor sees each request before SessionInterceptor.
            val okHttp = OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor())
                .addInterceptor(SessionInterceptor { AppPrefKey.activeSessionId.string })

            // The wrappers are applied after both interceptors are added, so anything they add to
            // the builder comes after them.
            val client = with(webApi) { okHttp.wrapRequest().wrapResponse() }.build()

            // Gson is the only converter, so every body and result type above must be
            // Gson-serializable. Retrofit.Builder rejects a baseUrl whose path does not end with a
            // slash.
            val retrofit = Retrofit.Builder().client(client)
                .addConverterFactory(GsonConverterFactory.create()).baseUrl(baseUrl)
                .build()

            // Retrofit builds the implementation from the annotations above and by default checks
            // each method's annotations only when that method is first called.
            return retrofit.create(GldApi::class.java)
        }
    }
}
