// Stand-in for the app's game-rewards server, which is not served here: a small HTTP server on the
// JDK's com.sun.net.httpserver that answers every call of app.network.api.GldApi on 127.0.0.1,
// and the YouTube Data API's search call that the live player makes (its root URL pointed here).
// Every reply is computed from the state it keeps (GldState), built up by the requests it gets.
// The session id comes in the header "session_id" (or a cookie of that name). Errors come as
// {"error": {"code", "message", "errorCode", "fatal", "silent"}}, the shape BaseResponse reads.
// The embedded offers screens' server answers under monlix/ (OffersHandlers, OffersState).
package stubs.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/** A failure sent back as an error body with this HTTP status; body replaces the server's own error shape. */
class ApiError(val status: Int, val code: String, message: String? = null, val body: Any? = null) : Exception(message ?: code)

/** One request, as the handlers see it. */
class Call(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val sessionId: String?,
    private val body: String,
    val vars: List<String>,
) {
    fun json(): JsonObject = try {
        JsonParser.parseString(body.ifBlank { "{}" }).asJsonObject
    } catch (e: Exception) {
        throw ApiError(400, "BAD_REQUEST", "body is not a JSON object")
    }

    fun int(index: Int) = vars[index].toIntOrNull() ?: throw ApiError(400, "BAD_REQUEST", "bad path")

    fun bool(name: String) = query[name]?.toBoolean()
}

class GldServer private constructor(private val http: HttpServer, val state: GldState) {

    val baseUrl: String = "http://127.0.0.1:${http.address.port}/"

    private val api = GldApiHandlers(state, baseUrl)
    private val offers = OffersHandlers(state, baseUrl)
    private val routes = mutableListOf<Route>()

    private class Route(val method: String, val pattern: Regex, val handle: (Call) -> Any?)

    init {
        route("POST", "fd/enter") { api.signUp(it) }
        route("GET", "fd/user") { api.getUser(it) }
        route("GET", "fd/google/auth") { api.authGoogle(it) }
        route("POST", "fd/auth") { api.authFacebook(it) }
        route("GET", "fd/eula/agree") { api.agreeEula(it) }
        route("GET", "fd/system") { api.appConfig() }
        route("GET", "track") { api.trackInstall(it) }
        route("GET", "fd/bonus/use") { api.useBonusCode(it) }
        route("GET", "fd/user/events") { api.events(it) }
        route("GET", "fd/chance/get") { api.chestSettings(it) }
        route("GET", "fd/chance/try") { api.chestAttempt(it) }
        route("GET", "cash_back") { api.cashback(it) }
        route("POST", "cash_back/get") { api.cashbackTake(it) }
        route("POST", "cash_back/run") { api.cashbackRun(it) }
        route("GET", "write-off/v2") { api.withdrawals(it) }
        route("POST", "write-off/v2") { api.createWithdrawal(it) }
        route("POST", "write-off/v2/{id}/take") { api.takeCode(it) }
        route("POST", "write-off/v2/{id}/activate") { api.activateCode(it) }
        route("GET", "write-off/v2/blackmarket") { api.blackmarket(it) }
        route("POST", "write-off/v2/blackmarket/try") { api.blackmarketTry(it) }
        route("GET", "fd/user/withdrawal") { api.tips(it) }
        route("GET", "tv/twitch/tournament/top") { api.tournamentTop(it) }
        route("POST", "tv/twitch/start") { api.startCybersport(it) }
        route("GET", "tv/twitch/v2/streams") { api.streamers(it) }
        route("GET", "playground/v2/settings") { api.gamesSettings(it) }
        route("GET", "playground/top") { api.gamesTop(it) }
        route("POST", "playground/v2/{gameId}/start") { api.startGame(it) }
        route("POST", "playground/v2/{gameId}/finish") { api.finishGame(it) }
        route("POST", "playground/v2/{gameId}/cancel") { api.cancelGame(it) }
        route("POST", "games/v2/{gameId}/extra") { api.extraLevels(it) }
        route("POST", "games/v2/{gameId}/double") { api.doubleReward(it) }
        route("GET", "promo/links/{trackingId}") { api.promoLink(it) }
        route("POST", "offers/trackings/{trackingId}/complete") { api.completeOffer(it) }
        route("GET", "monlix/config") { offers.config(it) }
        route("GET", "monlix/campaigns") { offers.campaigns(it) }
        route("GET", "monlix/campaigns/search") { offers.search(it) }
        route("GET", "monlix/campaigns/featured") { offers.featured(it) }
        route("GET", "monlix/offers") { offers.offers(it) }
        route("GET", "monlix/surveys") { offers.surveys(it) }
        route("GET", "monlix/click/{campaignId}") { offers.click(it) }
        route("GET", "monlix/transactions") { offers.transactions(it) }
        route("POST", "monlix/postback") { offers.postback(it) }
        route("GET", "youtube/v3/search") { api.youtubeSearch(it) }

        http.createContext("/") { exchange ->
            try {
                serve(exchange)
            } finally {
                exchange.close()
            }
        }
    }

    private fun route(method: String, path: String, handle: (Call) -> Any?) {
        val pattern = Regex(path.split('/').joinToString("/") { if (it.startsWith("{")) "([^/]+)" else Regex.escape(it) })
        routes += Route(method, pattern, handle)
    }

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.trim('/')
        val query = parseQuery(exchange.requestURI.rawQuery)
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val (status, reply) = try {
            val matches = routes.mapNotNull { r -> r.pattern.matchEntire(path)?.let { r to it } }
            val (route, match) = matches.firstOrNull { it.first.method == exchange.requestMethod }
                ?: throw if (matches.isEmpty()) ApiError(404, "NOT_FOUND", "no such path: /$path")
                else ApiError(405, "BAD_REQUEST", "method not allowed")
            val vars = match.groupValues.drop(1).map { URLDecoder.decode(it, Charsets.UTF_8) }
            val call = Call(exchange.requestMethod, path, query, sessionId(exchange), body, vars)
            200 to (route.handle(call) ?: emptyMap<String, Any>())
        } catch (e: ApiError) {
            e.status to (e.body ?: errorBody(e.code, e.message))
        } catch (e: Exception) {
            500 to errorBody("SERVER_ERROR", e.toString())
        }
        val bytes = gson.toJson(reply).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun sessionId(exchange: HttpExchange): String? {
        exchange.requestHeaders.getFirst(SESSION_HEADER)?.takeIf { it.isNotBlank() }?.let { return it }
        val cookies = exchange.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }
        return cookies.map { it.trim().split('=', limit = 2) }
            .firstOrNull { it.size == 2 && it[0] == SESSION_HEADER && it[1].isNotBlank() }?.get(1)
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val parts = it.split('=', limit = 2)
            URLDecoder.decode(parts[0], Charsets.UTF_8) to URLDecoder.decode(parts.getOrElse(1) { "" }, Charsets.UTF_8)
        }

    fun stop() = http.stop(0)

    companion object {
        /** The header (and cookie) that carries the session id given by the auth calls. */
        const val SESSION_HEADER = "session_id"

        val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

        /** Each error code the server sends, with its number (the body's errorCode). */
        val ERROR_NUMBERS = mapOf(
            "UNAUTHORIZED" to 1, "SESSION_EXPIRED" to 2, "REF_CODE_REQUIRED" to 3, "NOT_ENOUGH_MONEY" to 4,
            "LOTTERY_TOO_FAST" to 5, "CODE_INVALID" to 6, "CODE_ALREADY_USED" to 7, "NEW_USERS_ONLY" to 8,
            "NOT_FOUND" to 9, "FAILED" to 10, "INVALID_ACCOUNT" to 11, "LIMIT_REACHED" to 12, "BAD_REQUEST" to 13,
            "AUTH_FAILED" to 14, "UNAVAILABLE" to 15, "CASHBACK_NOT_COMPLETE" to 16,
        )

        /** The error body; SERVER_ERROR has no number, so the app shows its server-error text. */
        fun errorBody(code: String, message: String?) =
            mapOf("error" to mapOf("code" to code, "message" to message, "errorCode" to ERROR_NUMBERS[code], "fatal" to false, "silent" to false))

        /** Starts on 127.0.0.1; port 0 takes a free port. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, state: GldState = GldState()): GldServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
            // No executor: requests are served one at a time on the server's own thread, so the
            // state needs no locking.
            http.executor = null
            return GldServer(http, state).also { http.start() }
        }
    }
}

/** Runs the stand-in on its own: the port is the first argument (default: a free one). */
fun main(args: Array<String>) {
    val server = GldServer.start(args.firstOrNull()?.toIntOrNull() ?: 0)
    println("GldServer stand-in listening at ${server.baseUrl}")
}
