// Stand-in for the app's game-rewards server, which is not served here: what each GldApi endpoint
// does to GldState, and the JSON it answers with. The JSON field names are those of the app's DTOs
// in com.ixritec.common.network.models (their @SerializedName names where they have one).
package stubs.server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Instant
import java.util.Base64
import java.util.Locale
import java.util.UUID

private typealias Json = Map<String, Any?>

private fun JsonObject.field(name: String): JsonElement? = get(name)?.takeIf { !it.isJsonNull }
private fun JsonObject.str(name: String) = field(name)?.asString
private fun JsonObject.long(name: String) = runCatching { field(name)?.asLong }.getOrNull()
private fun JsonObject.double(name: String) = runCatching { field(name)?.asDouble }.getOrNull()
private fun JsonObject.bool(name: String) = runCatching { field(name)?.asBoolean }.getOrNull()

class GldApiHandlers(private val s: GldState, private val baseUrl: String) {
    private val c = s.catalog

    // ---- sessions and the profile ----

    /** The caller's user: 401 when the session is missing, unknown or expired. */
    private fun user(call: Call): User {
        val session = call.sessionId?.let { s.sessions[it] } ?: throw ApiError(401, "UNAUTHORIZED", "sign in first")
        if (session.expiresAt < s.now()) throw ApiError(401, "SESSION_EXPIRED", "the session has expired")
        return s.users.getValue(session.userId).also { s.rollDay(it) }
    }

    private fun isNew(user: User) = s.now() - user.createdAt < c.newUserDays * DAY_MS

    /**
     * Registers the device and, for a signed-in user, applies the query's settings: gname (game
     * name or id), paysystem, ref (invite code, also taken from the install referrer).
     */
    fun signUp(call: Call): Any {
        val body = call.json()
        val androidId = body.str("androidId")?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "BAD_REQUEST", "androidId is required")
        val device = s.devices.getOrPut(androidId) { Device(androidId) }
        body.str("advertisingId")?.let { device.advertisingId = it }
        body.str("model")?.let { device.model = it }
        body.str("osVersion")?.let { device.osVersion = it }
        body.long("appVersion")?.let { device.appVersion = it.toInt() }
        body.str("language")?.let { device.language = it }
        call.query["referrer"]?.takeIf { it.isNotBlank() && device.installReferrer == null }?.let { device.installReferrer = it }
        return profile(call) { user ->
            device.userId = user.id
            body.str("fcmToken")?.let { user.fcmToken = it }
            call.query["gname"]?.let { user.account = it.trim().ifEmpty { null } }
            call.query["paysystem"]?.toLongOrNull()?.let { if (s.paySystem(it) != null) user.paySystemId = it }
            val code = call.query["ref"]?.takeIf { it.isNotBlank() } ?: device.installReferrer?.let(::codeFromReferrer)
            if (code != null && user.referrerId == null) runCatching { applyInviteCode(user, code) }
        }
    }

    /** read_news asks for the next unread news message; readEvents marks the dialog events read. */
    fun getUser(call: Call): Any = profile(call)

    /** Profile replies carry auth problems in a 200 body, as the app reads them from a success. */
    private fun profile(call: Call, update: (User) -> Unit = {}): Any {
        val user = try {
            user(call)
        } catch (e: ApiError) {
            return configJson() + GldServer.errorBody(e.code, e.message)
        }
        update(user)
        // Asked once: the launch request that follows registers the user, with or without a code.
        if (c.requireInviteCode && user.referrerId == null && isNew(user) && !user.inviteCodeAsked) {
            user.inviteCodeAsked = true
            return configJson() + GldServer.errorBody("REF_CODE_REQUIRED", "enter an invite code")
        }
        val events = user.dialogs.takeLast(20).map {
            mapOf("id" to it.id, "type" to it.type, "active" to it.active, "message" to it.message, "extra" to mapOf("text" to it.extraText))
        }
        if (call.bool("readEvents") == true) user.dialogs.forEach { it.active = false }
        // Each news message is handed out once, to the first request that asks for news.
        val news = if (call.bool("read_news") == true) c.news.firstOrNull { it.id !in user.readNews }?.also { user.readNews += it.id } else null
        val block = s.paySystem(user.paySystemId)?.let { payoutBlock(user, it, user.account) }
        return configJson() + mapOf(
            "sessionKey" to call.sessionId,
            "versionCode" to c.versionCode,
            "updateUrl" to c.updateUrl,
            "user" to userJson(user),
            "paySystems" to c.paySystems.map(::paySystemJson),
            "infoMessage" to news?.let { mapOf("id" to it.id, "message" to it.message, "title" to it.title, "actionButtonLabel" to it.actionButtonLabel) },
            "events" to events,
            "statusMessage" to block?.let { BLOCK_TEXTS[it] },
            "bonusConfig" to mapOf("referrerPercent" to c.referrerPercent, "referralInviteBonus" to c.referralInviteBonus, "bonusTime" to c.chestFreeEvery),
            "cybersportUser" to s.streamers[user.id]?.let(::streamerJson),
            "streamInfo" to twitchConfig(),
            "promoOffer" to if (call.query["get_promo"] == "true") promoOffer(user) else null,
            "mainGame" to c.missions.firstOrNull()?.let { missionJson(user, it) },
            "nextChestMillis" to maxOf(0, user.nextFreeChestAt - s.now()),
            "agreementAvail" to c.agreementEnabled,
        )
    }

    private fun configJson(): Json = mapOf(
        "localization" to mapOf("currencies" to c.currencies, "currencyPlural" to c.currencies["MANY"]),
        "gameName" to c.gameName,
        "agreementEnabled" to c.agreementEnabled,
    )

    fun appConfig(): Any = configJson()

    private fun userJson(user: User): Json = mapOf(
        "id" to user.id, "email" to user.email, "name" to user.name, "refCode" to user.refCode,
        "balance" to user.balance, "exp" to user.gained / 100, "gained" to user.gained, "gainedRef" to user.gainedRef,
        "paySystemId" to user.paySystemId, "account" to user.account,
        "active" to (user.agreed || !c.agreementEnabled), "iconUrl" to user.iconUrl,
    )

    private fun paySystemJson(p: PaySystem): Json = mapOf(
        "id" to p.id, "title" to p.title, "game" to p.game, "minPaymentSumInCurrency" to p.minSum,
        "isDiscrete" to p.discrete, "isGameNameRequired" to p.gameNameRequired, "localizations" to p.texts,
        "isSecretCardEnabled" to p.secretCardEnabled, "meta" to p.tipMeta + ("provider" to if (p.discrete) "gift_code" else "transfer"),
        "tipId" to p.tipId, "extraTipId" to p.extraTipId, "withdrawalAvailable" to p.enabled,
    )

    // ---- sign-in ----

    fun authGoogle(call: Call): Any {
        val token = call.query["id_token"]?.takeIf { it.isNotBlank() } ?: throw ApiError(401, "AUTH_FAILED", "id_token is required")
        val claims = jwtClaims(token)
        val subject = claims?.str("sub") ?: token
        return signIn("google:$subject", claims?.str("email"), claims?.str("name"), claims?.str("picture"), call.query["fcm_token"])
    }

    fun authFacebook(call: Call): Any {
        val body = call.json()
        val id = body.str("account_id")?.takeIf { it.isNotBlank() } ?: throw ApiError(401, "AUTH_FAILED", "account_id is required")
        return signIn("facebook:$id", null, null, null, body.str("fcm_token"))
    }

    private fun signIn(accountKey: String, email: String?, name: String?, picture: String?, fcmToken: String?): Any {
        val user = s.userByAccount(accountKey) ?: s.newUser(accountKey).also { s.addHistory(it, "INFO", "Account created", 0) }
        email?.let { user.email = it }
        name?.let { user.name = it }
        picture?.let { user.iconUrl = it }
        fcmToken?.takeIf { it.isNotBlank() }?.let { user.fcmToken = it }
        return mapOf("session_id" to s.newSession(user).id)
    }

    /** The claims of a JWT id token, or null when the token is not one. */
    private fun jwtClaims(token: String): JsonObject? = runCatching {
        val payload = token.split('.').takeIf { it.size == 3 }?.get(1) ?: return null
        JsonParser.parseString(String(Base64.getUrlDecoder().decode(payload.trimEnd('=')))).asJsonObject
    }.getOrNull()

    fun agreeEula(call: Call): Any {
        val user = user(call)
        if (!user.agreed) s.addHistory(user, "INFO", "User agreement accepted", 0)
        user.agreed = true
        return emptyMap<String, Any>()
    }

    fun trackInstall(call: Call): Any {
        val androidId = call.query["android_id"]?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "BAD_REQUEST", "android_id is required")
        val device = s.devices.getOrPut(androidId) { Device(androidId) }
        call.query["advertising_id"]?.takeIf { it.isNotBlank() }?.let { device.advertisingId = it }
        call.query["ref"]?.takeIf { it.isNotBlank() && device.installReferrer == null }?.let { device.installReferrer = it }
        return emptyMap<String, Any>()
    }

    // ---- bonus and invite codes, history ----

    fun useBonusCode(call: Call): Any {
        val user = user(call)
        val code = call.query["code"]?.trim().orEmpty()
        if (code.isEmpty()) throw ApiError(400, "CODE_INVALID", "the code is empty")
        val promo = c.promoCodes.entries.firstOrNull { it.key.equals(code, ignoreCase = true) }
        if (promo != null) {
            if (!user.usedPromoCodes.add(promo.key)) throw ApiError(409, "CODE_ALREADY_USED", "this promo code was already used")
            s.credit(user, promo.value, "Promo code ${promo.key}", shareWithReferrer = false)
            return mapOf("type" to "PROMO_CODE", "amount" to promo.value)
        }
        return mapOf("type" to "REF_CODE", "amount" to applyInviteCode(user, code))
    }

    private fun applyInviteCode(user: User, code: String): Long {
        val referrer = s.userByRefCode(code) ?: throw ApiError(404, "CODE_INVALID", "no such code")
        if (referrer.id == user.id || referrer.referrerId == user.id) throw ApiError(409, "CODE_INVALID", "this code cannot be used here")
        if (user.referrerId != null) throw ApiError(409, "CODE_ALREADY_USED", "an invite code was already used")
        if (!isNew(user)) throw ApiError(409, "NEW_USERS_ONLY", "invite codes are for new users only")
        user.referrerId = referrer.id
        s.credit(user, c.referralInviteBonus, "Invite code bonus", shareWithReferrer = false)
        s.addHistory(referrer, "INFO", "A friend joined with your code", 0)
        return c.referralInviteBonus
    }

    /** An install referrer is either a bare invite code or a query string with ref=CODE. */
    private fun codeFromReferrer(referrer: String): String? =
        Regex("(?:^|[?&])ref=([A-Za-z0-9]+)").find(referrer)?.groupValues?.get(1)
            ?: referrer.takeIf { it.matches(Regex("[A-Za-z0-9]{4,12}")) }

    /** Newest first, 20 a page; before is the date of the last row already shown. */
    fun events(call: Call): Any {
        val user = user(call)
        val before = call.query["before"]?.toLongOrNull() ?: Long.MAX_VALUE
        val older = user.history.filter { it.date < before }.sortedByDescending { it.date }
        val page = older.take(EVENTS_PAGE)
        return mapOf(
            "events" to page.map { mapOf("id" to it.id, "message" to it.message, "date" to it.date, "count" to it.count, "sum" to it.sum, "kind" to it.kind) },
            "nextCursor" to if (older.size > page.size) page.last().date else null,
        )
    }

    // ---- chest ----

    /** The first attempt of each day is free; expense is what the next attempt costs. */
    private fun chestJson(user: User): Json {
        val wait = maxOf(0, user.nextFreeChestAt - s.now())
        val expense = if (wait == 0L) 0L else c.chestExpense
        return mapOf(
            "expense" to expense, "jackpotWinRate" to c.jackpotWinRate, "jackpotPayment" to c.jackpotPayment,
            "nextFreeLotteryAttempt" to wait, "canAttempt" to (user.balance >= expense),
        )
    }

    fun chestSettings(call: Call): Any = chestJson(user(call))

    fun chestAttempt(call: Call): Any {
        val user = user(call)
        val now = s.now()
        if (user.lastChestAt != 0L && now - user.lastChestAt < c.chestMinInterval) throw ApiError(429, "LOTTERY_TOO_FAST", "wait a moment")
        if (user.nextFreeChestAt <= now) {
            user.nextFreeChestAt = now + c.chestFreeEvery
        } else if (!s.spend(user, c.chestExpense, "Chest attempt")) {
            throw ApiError(409, "NOT_ENOUGH_MONEY", "not enough coins for the chest")
        }
        user.lastChestAt = now
        var roll = s.random.nextDouble() * c.chestPrizes.sumOf { it.weight }
        val prize = c.chestPrizes.firstOrNull { roll -= it.weight; roll < 0 } ?: c.chestPrizes.first()
        s.credit(user, prize.payment, "Chest prize")
        return mapOf("prizeData" to mapOf("name" to prize.name, "payment" to prize.payment), "lotteryInfoData" to chestJson(user), "userBalance" to user.balance)
    }

    // ---- cashback ----

    /** The app reads value and valueTotal in coins; they are kept in hundredths. */
    private fun cashbackJson(cb: Cashback): Json = mapOf(
        "count" to cb.count, "totalCount" to c.cashbackTotalCount, "percent" to c.cashbackPercent,
        "value" to cb.value / 100, "valueTotal" to c.cashbackValueTotal / 100,
    )

    /** Until the user starts the programme this answers 401 UNAUTHORIZED, which the app reads as "not started". */
    private fun runningCashback(user: User) = user.cashback ?: throw ApiError(401, "UNAUTHORIZED", "the cashback programme is not started")

    fun cashback(call: Call): Any = cashbackJson(runningCashback(user(call)))

    fun cashbackRun(call: Call): Any {
        val user = user(call)
        val cb = user.cashback ?: Cashback().also {
            user.cashback = it
            s.addHistory(user, "INFO", "Cashback started", 0)
        }
        return cashbackJson(cb)
    }

    /** Pays percent of the counted spending once count reaches totalCount, then counts afresh. */
    fun cashbackTake(call: Call): Any {
        val user = user(call)
        val cb = runningCashback(user)
        if (cb.count < c.cashbackTotalCount) throw ApiError(409, "CASHBACK_NOT_COMPLETE", "${cb.count} of ${c.cashbackTotalCount} purchases made")
        s.credit(user, (cb.value * c.cashbackPercent / 100).toLong(), "Cashback")
        cb.count = 0
        cb.value = 0.0
        return cashbackJson(cb)
    }

    // ---- withdrawals ----

    /** Why the user cannot be paid through this pay system now, or null. */
    private fun payoutBlock(user: User, ps: PaySystem, account: String?): String? = when {
        !ps.enabled -> "INVALID_PAYSYSTEM"
        user.banned -> "ACCOUNT_BANNED"
        s.withdrawals.count { it.userId == user.id && it.origin == "BALANCE" && s.now() - it.time < DAY_MS } >= c.fraudWithdrawalsPerDay -> "FRAUD_ALERT"
        ps.gameNameRequired && account.isNullOrBlank() -> "GAME_UID_NOT_DEFINED"
        else -> null
    }

    /** Units of the pay system's currency the balance buys (a fixed amount for discrete ones), or null. */
    private fun payoutUnits(user: User, ps: PaySystem): Int? {
        val units = if (ps.discrete) ps.minSum.toInt() else (user.balance / 100).toInt()
        return units.takeIf { it >= ps.minSum && user.balance >= it * 100L }
    }

    /** The row that shows whether a payout can be asked for; it has no id until one is made. */
    private fun pendingRow(user: User): Json? {
        val ps = s.paySystem(user.paySystemId) ?: return null
        val block = payoutBlock(user, ps, user.account)
        val units = payoutUnits(user, ps)
        if (block == null && units == null) return null
        return mapOf(
            "origin" to "BALANCE", "account" to user.account, "paySystem" to paySystemJson(ps),
            "giftCode" to mapOf("state" to "EMPTY"), "paymentInCurrency" to (units ?: ps.minSum.toInt()), "processedTime" to 0,
            "state" to if (block == null) "READY" else "NOT_READY", "notReadyReason" to block,
        )
    }

    private fun withdrawalJson(w: Withdrawal): Json {
        s.refresh(w)
        return mapOf(
            "id" to w.id, "origin" to w.origin, "account" to w.account, "paySystem" to paySystemJson(w.paySystem),
            "giftCode" to mapOf("state" to w.codeState, "expireTime" to w.expireTime, "code" to w.code),
            "paymentInCurrency" to w.amount, "processedTime" to w.time, "state" to w.state,
        )
    }

    /**
     * success=true (what the payouts screen asks for) lists the row that offers the next payout and
     * every withdrawal of the user; false only those not paid. before is an id.
     */
    fun withdrawals(call: Call): Any {
        val user = user(call)
        val limit = (call.query["limit"]?.toIntOrNull() ?: 50).coerceIn(1, 100)
        val before = call.query["before"]?.toLongOrNull()
        val success = call.bool("success") ?: true
        val done = s.withdrawals
            .filter { it.userId == user.id && (success || it.state != "PROCESSED") && (before == null || it.id < before) }
            .sortedByDescending { it.id }.take(limit).map(::withdrawalJson)
        val pending = if (success && before == null) listOfNotNull(pendingRow(user)) else emptyList()
        return mapOf("data" to pending + done)
    }

    fun createWithdrawal(call: Call): Any {
        val user = user(call)
        val body = call.json()
        val ps = s.paySystem(body.long("paySystemId")) ?: throw ApiError(404, "NOT_FOUND", "no such pay system")
        val account = body.str("account")?.trim()?.ifEmpty { null } ?: user.account
        payoutBlock(user, ps, account)?.let { throw ApiError(409, it, "no payout possible: $it") }
        val units = payoutUnits(user, ps) ?: throw ApiError(409, "NOT_ENOUGH_MONEY", "the balance is below ${ps.minSum} ${ps.title}")
        val now = s.now()
        val valid = ps.accountPattern == null || (account != null && ps.accountPattern.matches(account))
        val w = Withdrawal(
            s.newId(), user.id, ps, account, units, "BALANCE", now,
            state = if (valid) "PROCESSED" else "INVALID_ACCOUNT",
            codeState = if (valid && ps.discrete) "GIVEN" else "EMPTY",
            expireTime = if (valid && ps.discrete) now + c.codeLifetime else null,
        )
        if (valid) {
            user.balance -= units * 100L
            s.addHistory(user, "OUTCOME", "Payout: ${ps.title}", units * 100L)
        } else {
            user.dialogs += DialogEvent(s.newId(), INVALID_ACCOUNT_EVENT, "\"$account\" is not a valid account for ${ps.title}.", account)
        }
        s.withdrawals += w
        return mapOf("data" to listOf(withdrawalJson(w)))
    }

    private fun ownWithdrawal(call: Call, user: User): Withdrawal =
        s.withdrawals.firstOrNull { it.id == call.vars[0].toLongOrNull() && it.userId == user.id }?.also(s::refresh)
            ?: throw ApiError(404, "NOT_FOUND", "no such withdrawal")

    private fun codeJson(w: Withdrawal): Json = mapOf("id" to w.id, "code" to w.code, "state" to w.codeState)

    fun takeCode(call: Call): Any {
        val w = ownWithdrawal(call, user(call))
        if (w.state == "INVALID_ACCOUNT") throw ApiError(409, "INVALID_ACCOUNT", "the account is not valid")
        when (w.codeState) {
            "GIVEN" -> {
                w.code = (1..3).joinToString("-") { s.randomCode(4) }
                w.codeState = "TAKEN"
            }
            "TAKEN", "ACTIVATED" -> Unit
            else -> throw ApiError(409, "FAILED", "there is no code to take: ${w.codeState}")
        }
        return codeJson(w)
    }

    fun activateCode(call: Call): Any {
        val w = ownWithdrawal(call, user(call))
        when (w.codeState) {
            "TAKEN" -> w.codeState = "ACTIVATED"
            "ACTIVATED" -> Unit
            else -> throw ApiError(409, "FAILED", "the code cannot be activated: ${w.codeState}")
        }
        return codeJson(w)
    }

    fun tips(call: Call): Any {
        val ps = s.paySystem(user(call).paySystemId)
        fun items(id: Int?) = id?.let { c.tips[it] }.orEmpty().map { (type, value) -> mapOf("type" to type, "value" to value) }
        return mapOf("tips" to items(ps?.tipId), "extraTips" to items(ps?.extraTipId))
    }

    // ---- blackmarket: a secret card of a pay system, won with its chance for its cost ----

    private fun secretCardPaySystem(id: Long?): PaySystem {
        val ps = s.paySystem(id) ?: throw ApiError(404, "NOT_FOUND", "no such pay system")
        if (!ps.secretCardEnabled || !ps.enabled) throw ApiError(409, "UNAVAILABLE", "no secret cards for ${ps.title}")
        return ps
    }

    /** A card worth 1 to 4 times the minimum payout; its cost is its expected value plus a quarter. */
    private fun newCard(ps: PaySystem): SecretCard {
        val balance = ps.minSum * (1 + s.random.nextInt(4))
        val chance = CARD_CHANCES[s.random.nextInt(CARD_CHANCES.size)]
        return SecretCard(ps.id, ps.iconUrl, balance, Math.round(balance * 100 * chance * 1.25).toDouble(), chance)
    }

    private fun cardJson(card: SecretCard): Json = mapOf(
        "iconUrl" to card.iconUrl, "balance" to card.balance, "cost" to card.cost, "chance" to card.chance,
        "result" to card.result, "createTime" to card.createTime,
    )

    private fun blackmarketJson(user: User, ps: PaySystem, card: SecretCard): Json {
        fun top(result: String) = s.playedCards.filter { it.paySystemId == ps.id && it.result == result }.takeLast(10).reversed().map(::cardJson)
        return mapOf("user" to userJson(user), "paySystem" to paySystemJson(ps), "secretCard" to cardJson(card), "winners" to top("WIN"), "losers" to top("LOSE"))
    }

    fun blackmarket(call: Call): Any {
        val user = user(call)
        val ps = secretCardPaySystem(call.query["paySystemId"]?.toLongOrNull())
        return blackmarketJson(user, ps, user.secretCards.getOrPut(ps.id) { newCard(ps) })
    }

    /** A win pays the card out as a withdrawal; either way the user gets a new card. */
    fun blackmarketTry(call: Call): Any {
        val user = user(call)
        val ps = secretCardPaySystem(call.json().long("paySystemId"))
        val card = user.secretCards.getOrPut(ps.id) { newCard(ps) }
        if (!s.spend(user, card.cost.toLong(), "Secret card: ${ps.title}")) throw ApiError(409, "NOT_ENOUGH_MONEY", "not enough coins for this card")
        val now = s.now()
        val win = s.random.nextDouble() < card.chance
        card.result = if (win) "WIN" else "LOSE"
        card.createTime = now
        card.userRefCode = user.refCode
        if (win) {
            s.withdrawals += Withdrawal(
                s.newId(), user.id, ps, user.account, card.balance.toInt(), "SECRET_CARD", now, "PROCESSED",
                codeState = if (ps.discrete) "GIVEN" else "EMPTY", expireTime = if (ps.discrete) now + c.codeLifetime else null,
            )
        }
        s.playedCards += card
        user.secretCards[ps.id] = newCard(ps)
        return blackmarketJson(user, ps, card)
    }

    // ---- cybersport: streamers are LIVE for a while after they start a stream ----

    private fun isLive(st: Streamer) = st.startedAt > 0 && s.now() - st.startedAt < c.streamLength

    private fun streamerJson(st: Streamer): Json {
        val user = s.users.getValue(st.userId)
        return mapOf(
            "uid" to user.refCode, "name" to st.name, "iconUrl" to (user.iconUrl ?: ""), "twitchId" to st.twitchId,
            "channelUrl" to "https://www.twitch.tv/${st.twitchId}", "state" to if (isLive(st)) "LIVE" else "REGISTERED",
        )
    }

    /**
     * The stream config: the catalog's YouTube channel when one is set (the app then searches for its
     * live video itself), else the live Twitch streamers.
     */
    private fun twitchConfig(): Json {
        c.youtubeChannelId?.let { id ->
            return mapOf(
                "enabled" to (id in s.youtubeChannels), "twitchClientId" to c.youtubeApiKey,
                "request" to "https://www.youtube.com/channel/$id", "adFrequency" to c.adFrequency, "loadingOnAppStart" to c.loadingOnAppStart,
            )
        }
        val live = s.streamers.values.filter(::isLive)
        return mapOf(
            "enabled" to live.isNotEmpty(), "twitchClientId" to c.twitchClientId,
            "request" to "https://api.twitch.tv/helix/streams?" + live.joinToString("&") { "user_login=${it.twitchId}" },
            "adFrequency" to c.adFrequency, "loadingOnAppStart" to c.loadingOnAppStart,
        )
    }

    fun tournamentTop(call: Call): Any {
        user(call)
        return s.streamers.values.sortedWith(compareByDescending<Streamer> { it.streams }.thenBy { it.name }).map(::streamerJson)
    }

    fun startCybersport(call: Call): Any {
        val user = user(call)
        val body = call.json()
        val twitchId = body.str("twitchId")?.trim()?.lowercase()?.takeIf { it.matches(Regex("[a-z0-9_]{3,25}")) }
            ?: throw ApiError(400, "BAD_REQUEST", "twitchId must be a Twitch login")
        if (s.streamers.values.any { it.twitchId == twitchId && it.userId != user.id }) throw ApiError(409, "FAILED", "this channel belongs to another user")
        val st = s.streamers.getOrPut(user.id) { Streamer(user.id, twitchId, twitchId) }
        st.twitchId = twitchId
        st.name = body.str("name")?.takeIf { it.isNotBlank() } ?: st.name
        st.startedAt = s.now()
        st.streams++
        return streamerJson(st)
    }

    fun streamers(call: Call): Any {
        val user = user(call)
        val all = s.streamers.values.sortedBy { it.name }
        return mapOf(
            "live" to all.filter(::isLive).map(::streamerJson),
            "registered" to all.filterNot(::isLive).map(::streamerJson),
            "userStream" to s.streamers[user.id]?.let(::streamerJson),
        )
    }

    // ---- games ----

    private fun mission(call: Call) = s.mission(call.int(0)) ?: throw ApiError(404, "NOT_FOUND", "no such game")

    private fun levelCount(m: Mission, p: GameProgress) = m.levels.size + if (p.extraUnlocked) m.extraLevels.size else 0

    private fun levelJson(l: Level): Json = mapOf("score" to l.score, "reward" to l.reward)

    private fun missionJson(user: User, m: Mission): Json {
        val p = user.progress(m.gameId)
        return mapOf(
            "id" to m.id, "lid" to m.lid, "gameId" to m.gameId, "level" to p.passed, "levelIndex" to p.passed,
            "config" to mapOf("levels" to m.levels.map(::levelJson), "extraLevels" to m.extraLevels.map(::levelJson)),
            "extraChance" to (user.gameSession?.takeIf { it.gameId == m.gameId }?.extraChance ?: false),
            "score" to p.passed,
            "miniGame" to mapOf("name" to m.name, "reward" to m.levels.map { it.reward }, "localLevels" to m.extraLevels.map(::levelJson)),
        )
    }

    private fun event(
        type: String, level: Int, gameCount: Int, reward: Double? = null, score: Double? = null, showAd: Boolean = false,
        token: String? = null, extraLevelsLocked: Boolean = false, extraChance: Boolean = false,
    ): Json = mapOf(
        "type" to type, "showAd" to showAd, "level" to level, "reward" to reward, "score" to score, "gameCount" to gameCount,
        "resetGameProcess" to false, "doubleRewardToken" to token, "requiredToOpenExtraLevels" to extraLevelsLocked,
        "wasExtraChanceCalled" to extraChance,
    )

    private fun finishedEvent(user: User, m: Mission, p: GameProgress) =
        event("MISSION_FINISHED", p.passed, user.gameCount, extraLevelsLocked = !p.extraUnlocked && m.extraLevels.isNotEmpty())

    /** Opens a session on the user's current level; START_LEVEL carries its target score and reward. */
    fun startGame(call: Call): Any {
        val user = user(call)
        val m = mission(call)
        val p = user.progress(m.gameId)
        val extraChance = call.json().bool("extraChance") ?: false
        val events = if (p.passed >= levelCount(m, p)) {
            user.gameSession = null
            listOf(finishedEvent(user, m, p))
        } else {
            user.gameSession = GameSession(m.gameId, extraChance)
            val level = (m.levels + m.extraLevels)[p.passed]
            val showAd = user.gameCount > 0 && user.gameCount % c.adFrequency == 0
            listOf(event("START_LEVEL", p.passed + 1, user.gameCount, level.reward, level.score, showAd, extraChance = extraChance))
        }
        return mapOf("mission" to missionJson(user, m), "currentLevel" to p.passed + 1, "events" to events, "levelCount" to levelCount(m, p))
    }

    /** A score at or above the level's target passes it and pays its reward, up to the daily limit. */
    fun finishGame(call: Call): Any {
        val user = user(call)
        val m = mission(call)
        val p = user.progress(m.gameId)
        val score = call.json().double("score") ?: throw ApiError(400, "BAD_REQUEST", "score is required")
        val session = user.gameSession?.takeIf { it.gameId == m.gameId } ?: throw ApiError(409, "FAILED", "no game session is open")
        user.gameSession = null
        user.gameCount++
        user.rating += score
        val level = (m.levels + m.extraLevels)[p.passed]
        val played = p.passed + 1
        val events = mutableListOf<Json>()
        var token: String? = null
        if (score >= level.score) {
            p.passed++
            val reward = minOf(level.reward, maxOf(0.0, c.rewardLimit - user.rewardToday))
            user.rewardToday += reward
            s.credit(user, Math.round(reward * 100), "Game reward: ${m.name}")
            if (reward > 0) token = UUID.randomUUID().toString().also { user.doubleRewards[it] = DoubleReward(m.gameId, reward) }
            events += event("PASS_LEVEL", p.passed, user.gameCount, reward, score, token = token, extraChance = session.extraChance)
            if (p.passed >= levelCount(m, p)) events += finishedEvent(user, m, p)
        } else {
            events += event("FAIL_LEVEL", p.passed + 1, user.gameCount, 0.0, score, extraChance = session.extraChance)
        }
        return mapOf("mission" to missionJson(user, m), "currentLevel" to played, "events" to events, "doubleRewardToken" to token)
    }

    fun cancelGame(call: Call): Any {
        val user = user(call)
        val m = mission(call)
        if (user.gameSession?.gameId == m.gameId) user.gameSession = null
        return emptyMap<String, Any>()
    }

    private fun watchAd(user: User) {
        if (user.adsToday >= c.adLimit) throw ApiError(429, "LIMIT_REACHED", "no more rewarded ads today")
        user.adsToday++
    }

    fun extraLevels(call: Call): Any {
        val user = user(call)
        val m = mission(call)
        if (m.extraLevels.isEmpty()) throw ApiError(409, "FAILED", "this game has no extra levels")
        val p = user.progress(m.gameId)
        if (!p.extraUnlocked) watchAd(user)
        p.extraUnlocked = true
        return emptyMap<String, Any>()
    }

    /** Pays a passed level's reward a second time, once per token. */
    fun doubleReward(call: Call): Any {
        val user = user(call)
        val m = mission(call)
        val token = call.json().str("token")
        val double = user.doubleRewards[token]?.takeIf { it.gameId == m.gameId } ?: throw ApiError(409, "FAILED", "unknown or used token")
        watchAd(user)
        user.doubleRewards.remove(token)
        user.rewardToday += double.reward
        s.credit(user, Math.round(double.reward * 100), "Doubled game reward: ${m.name}")
        val p = user.progress(m.gameId)
        val events = listOf(event("DOUBLE_REWARD_COMPLETED", p.passed, user.gameCount, double.reward))
        return mapOf("mission" to missionJson(user, m), "currentLevel" to p.passed, "events" to events, "levelCount" to levelCount(m, p))
    }

    /** Users with a rating, best first. */
    private fun ranking() = s.users.values.filter { it.rating > 0 }.sortedWith(compareByDescending<User> { it.rating }.thenBy { it.id })

    private fun prize(place: Int) = c.leaderboardPrizes.getOrElse(place - 1) { 0.0 }

    fun gamesSettings(call: Call): Any {
        val user = user(call)
        return mapOf(
            "reward" to c.leaderboardPrizes.sum(), "twitch" to mapOf("avatarUrl" to user.iconUrl),
            "user" to mapOf("score" to user.rating, "reward" to user.rewardToday), "place" to ranking().indexOf(user) + 1,
            "missions" to c.missions.map { missionJson(user, it) },
            "adLimit" to c.adLimit, "rewardLimit" to c.rewardLimit, "adThreshold" to c.leaderboardPrizes.size,
        )
    }

    fun gamesTop(call: Call): Any {
        val user = user(call)
        val ranked = ranking()
        val place = ranked.indexOf(user) + 1
        val rows = ranked.take(10).mapIndexed { i, u ->
            mapOf("user" to mapOf("refCode" to u.refCode, "iconUrl" to u.iconUrl), "place" to i + 1, "rating" to u.rating, "reward" to prize(i + 1))
        }
        val me = if (place == 0) null else mapOf("user" to mapOf("avatar" to user.iconUrl), "place" to place, "rating" to user.rating, "reward" to prize(place))
        return mapOf(
            "place" to place, "user" to mapOf("avatar" to user.iconUrl), "rating" to user.rating, "totalCount" to ranked.size,
            "leaderboard" to mapOf("data" to rows, "userData" to me), "scores" to c.leaderboardPrizes,
        )
    }

    // ---- promo offers and their tracking ----

    /** The first offer the user has not completed, with a tracking id for it. */
    private fun promoOffer(user: User): Json? {
        val done = s.trackings.values.filter { it.userId == user.id && it.completed }.map { it.offer.id }.toSet()
        val offer = c.offers.firstOrNull { it.id !in done } ?: return null
        val tracking = s.trackings.values.firstOrNull { it.userId == user.id && it.offer.id == offer.id }
            ?: Tracking(s.trackings.size + 1, user.id, offer).also { s.trackings[it.id] = it }
        return mapOf(
            "title" to offer.title, "description" to offer.description, "disclaimer" to offer.disclaimer,
            "payment" to coins(offer.payment),
            "url" to if (offer.direct) "${offer.targetUrl}?tracking=${tracking.id}" else "${baseUrl}promo/links/${tracking.id}",
            "iconUrl" to offer.iconUrl, "directLink" to offer.direct, "trackingId" to tracking.id,
        )
    }

    /** Where an indirect offer link leads; the click is recorded. */
    fun promoLink(call: Call): Any {
        val tracking = s.trackings[call.int(0)] ?: throw ApiError(404, "NOT_FOUND", "no such tracking")
        tracking.clicked = true
        return mapOf("url" to "${tracking.offer.targetUrl}?tracking=${tracking.id}")
    }

    /** Pays the offer once; a second call answers success=false. */
    fun completeOffer(call: Call): Any {
        val tracking = s.trackings[call.int(0)] ?: throw ApiError(404, "NOT_FOUND", "no such tracking")
        val caller = call.sessionId?.let { s.sessions[it] }
        if (caller != null && caller.userId != tracking.userId) throw ApiError(404, "NOT_FOUND", "no such tracking")
        if (tracking.completed) return mapOf("success" to false)
        tracking.completed = true
        val user = s.users.getValue(tracking.userId)
        s.credit(user, tracking.offer.payment, "Offer: ${tracking.offer.title}")
        user.dialogs += DialogEvent(s.newId(), OFFER_COMPLETED_EVENT, "\"${tracking.offer.title}\" completed: +${coins(tracking.offer.payment)}", null)
        return mapOf("success" to true)
    }

    // ---- YouTube Data API v3 stand-in: search.list, answered from the channels in GldState ----

    /** A failure in the shape Google's API client reads: {"error": {"code", "message", "errors", "status"}}. */
    private fun youtubeError(status: Int, reason: String, message: String) = ApiError(status, reason, message, mapOf(
        "error" to mapOf(
            "code" to status, "message" to message, "status" to "INVALID_ARGUMENT",
            "errors" to listOf(mapOf("message" to message, "domain" to "global", "reason" to reason)),
        ),
    ))

    private fun isLiveVideo(v: YoutubeVideo) = v.endedAt == null && s.now() - v.publishedAt < c.streamLength

    private fun rfc3339(millis: Long) = Instant.ofEpochMilli(millis).toString()

    /**
     * GET youtube/v3/search: the videos of channelId (of every channel without one), newest first.
     * eventType "live" keeps the running broadcasts, "completed" the ended ones, "upcoming" none
     * (nothing is scheduled here); it needs type=video, as in the real API. type other than video
     * finds nothing (the channels hold only videos). key must be the catalog's YouTube key.
     */
    fun youtubeSearch(call: Call): Any {
        if (call.query["key"] != c.youtubeApiKey) throw youtubeError(400, "keyInvalid", "API key not valid. Please pass a valid API key.")
        val parts = call.query["part"].orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        if (parts.isEmpty()) throw youtubeError(400, "required", "Required parameter: part")
        val type = call.query["type"]?.split(',')?.map { it.trim() }
        val eventType = call.query["eventType"]
        if (eventType != null && type != listOf("video")) throw youtubeError(400, "invalidSearchFilter", "eventType requires type=video")
        val maxResults = call.query["maxResults"]?.toIntOrNull()?.takeIf { it in 0..50 }
            ?: if (call.query["maxResults"] == null) 5 else throw youtubeError(400, "invalidParameter", "maxResults must be 0 to 50")
        val channels = call.query["channelId"]?.let { listOfNotNull(s.youtubeChannels[it]) } ?: s.youtubeChannels.values.toList()
        // Unlike the real search.list, q, order and pageToken are not read here: results are never
        // matched against a query term, and they always come newest first, whereas the real API
        // orders by relevance unless told otherwise. The reply also never has a nextPageToken.
        val found = channels.flatMap { ch -> ch.videos.map { ch to it } }
            .filter { type == null || "video" in type }
            .filter { (_, v) ->
                when (eventType) {
                    // Any other eventType, upcoming included, matches nothing in this stub,
                    // whereas the real API returns scheduled broadcasts for upcoming.
                    null -> true
                    "live" -> isLiveVideo(v)
                    "completed" -> !isLiveVideo(v)
                    else -> false
                }
            }
            .sortedByDescending { it.second.publishedAt }
        // Each snippet here carries only the default thumbnail, whereas real search results also
        // give medium and high ones.
        return mapOf(
            "kind" to "youtube#searchListResponse",
            "etag" to Integer.toHexString(found.map { it.second.id }.hashCode()),
            "regionCode" to (call.query["regionCode"] ?: "US"),
            "pageInfo" to mapOf("totalResults" to found.size, "resultsPerPage" to maxResults),
            "items" to found.take(maxResults).map { (ch, v) ->
                mapOf(
                    "kind" to "youtube#searchResult",
                    "etag" to Integer.toHexString((v.id + isLiveVideo(v)).hashCode()),
                    "id" to mapOf("kind" to "youtube#video", "videoId" to v.id),
                    "snippet" to if ("snippet" !in parts) null else mapOf(
                        "publishedAt" to rfc3339(v.publishedAt), "channelId" to ch.id, "title" to v.title, "description" to "",
                        "thumbnails" to mapOf("default" to mapOf("url" to "https://i.ytimg.com/vi/${v.id}/default.jpg", "width" to 120, "height" to 90)),
                        "channelTitle" to ch.title, "liveBroadcastContent" to if (isLiveVideo(v)) "live" else "none",
                        "publishTime" to rfc3339(v.publishedAt),
                    ),
                )
            },
        )
    }

    private fun coins(hundredths: Long) =
        if (hundredths % 100 == 0L) "${hundredths / 100}" else String.format(Locale.US, "%.2f", hundredths / 100.0)

    companion object {
        const val EVENTS_PAGE = 20
        const val OFFER_COMPLETED_EVENT = 1
        const val INVALID_ACCOUNT_EVENT = 2
        val CARD_CHANCES = listOf(0.05, 0.1, 0.2, 0.3)
        val BLOCK_TEXTS = mapOf(
            "INVALID_PAYSYSTEM" to "Payouts through this pay system are paused. Choose another one.",
            "ACCOUNT_BANNED" to "Payouts are blocked for this account.",
            "FRAUD_ALERT" to "Too many payouts today. Try again tomorrow.",
            "GAME_UID_NOT_DEFINED" to "Enter your game ID in the account screen.",
        )
    }
}
