// Stand-in for the offers server that the embedded offers screens (app/offers, com/sysalin) call,
// which is not served here: what each monlix/ endpoint does to OffersState, and the JSON it answers
// with. The JSON field names are those of the app's models (app.models, app.config.GlobalConfig,
// com.sysalin.service.api). Campaign links lead to monlix/click, which starts a transaction; the
// advertisers report progress to monlix/postback.
package stubs.server

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone


class OffersHandlers(private val s: GldState, private val baseUrl: String) {
    private val o = s.monlix

    private fun app(call: Call): OffersApp {
        val id = call.query["appId"]?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "BAD_REQUEST", "appId is required")
        return o.catalog.apps.firstOrNull { it.id == id } ?: throw ApiError(404, "NOT_FOUND", "no such app: $id")
    }

    private fun user(call: Call, app: OffersApp): OffersUser {
        val userId = call.query["userId"]?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "BAD_REQUEST", "userId is required")
        return o.user(app.id, userId)
    }

    private fun int(call: Call, name: String, default: Int) =
        call.query[name]?.let { it.toIntOrNull() ?: throw ApiError(400, "BAD_REQUEST", "$name is not a number") } ?: default

    /** offset and limit (12 unless given, at most 50) of the query. */
    private fun <T> page(call: Call, rows: List<T>): List<T> {
        val offset = int(call, "offset", 0).coerceAtLeast(0)
        val limit = int(call, "limit", 12).coerceIn(1, 50)
        return rows.drop(offset).take(limit)
    }

    private fun userJson(app: OffersApp, user: OffersUser): Map<String, Any?> = mapOf("id" to user.userId, "balance" to user.balance, "currency" to app.currency)

    fun config(call: Call): Any {
        val app = app(call)
        val user = user(call, app)
        return mapOf(
            "config" to mapOf("themeKey" to app.themeKey, "themeMode" to app.themeMode, "sortedFragments" to app.sortedFragments, "currency" to app.currency),
            "user" to userJson(app, user),
        )
    }

    // ---- campaigns ----

    private fun link(app: OffersApp, user: OffersUser, c: OffersCampaign) = "${baseUrl}monlix/click/${c.id}?appId=${app.id}&userId=${user.userId}"

    private fun offerJson(app: OffersApp, user: OffersUser, c: OffersCampaign, step: OfferStep): Map<String, Any?> = mapOf(
        "title" to step.title, "description" to c.title, "points" to step.points, "promoPoints" to null,
        "currency" to app.currency, "imageUrl" to imageUrl(c), "inactive" to (o.transaction(user, c) != null), "link" to link(app, user, c),
    )

    private fun imageUrl(c: OffersCampaign) = "https://cdn.offers.example/campaigns/${c.id}.png"

    private fun campaignJson(app: OffersApp, user: OffersUser, c: OffersCampaign): Map<String, Any?> = mapOf(
        "id" to c.id.toString(), "title" to c.title, "subtitle" to c.subtitle, "description" to c.description,
        "imageUrl" to imageUrl(c), "amount" to c.amount, "bonus" to c.bonus, "currency" to app.currency,
        "offers" to c.steps.map { offerJson(app, user, c, it) }, "platforms" to c.platforms,
        "isCompleted" to (o.transaction(user, c)?.status == "credited"), "isUnlimited" to c.unlimited,
        "isFeatured" to c.featured, "isLocked" to false, "expiry" to c.daysLeft?.let { "Ends in $it days" },
        "link" to link(app, user, c),
    )

    /** platform 1 (the default) lists every campaign, 0 the Android ones; sort is NONE, POPULAR, NEWEST or HIGHEST_REWARD. */
    fun campaigns(call: Call): Any {
        val app = app(call)
        val user = user(call, app)
        val platform = int(call, "platform", 1)
        val shown = o.catalog.campaigns.filter { platform != 0 || "android" in it.platforms }
        val sorted = when (call.query["sort"] ?: "NONE") {
            "NONE" -> shown
            "POPULAR" -> shown.sortedByDescending { it.popularity }
            "NEWEST" -> shown.sortedByDescending { it.addedDay }
            "HIGHEST_REWARD" -> shown.sortedByDescending { it.payout }
            else -> throw ApiError(400, "BAD_REQUEST", "no such sort: ${call.query["sort"]}")
        }
        return mapOf("campaigns" to page(call, sorted).map { campaignJson(app, user, it) })
    }

    /** Campaigns whose title, subtitle or description holds the query (any case); an empty query lists them all. */
    fun search(call: Call): Any {
        val app = app(call)
        val user = user(call, app)
        val query = call.query["query"].orEmpty().trim()
        val found = o.catalog.campaigns.filter { c -> listOf(c.title, c.subtitle, c.description).any { it.contains(query, ignoreCase = true) } }
        return mapOf("campaigns" to page(call, found).map { campaignJson(app, user, it) })
    }

    fun featured(call: Call): Any {
        val app = app(call)
        val user = user(call, app)
        return mapOf("campaigns" to o.catalog.campaigns.filter { it.featured }.map { campaignJson(app, user, it) })
    }

    /** The six most popular Android campaigns as single offers; one with a bonus shows its raised reward. */
    fun offers(call: Call): Any {
        val app = app(call)
        val user = user(call, app)
        val popular = o.catalog.campaigns.filter { "android" in it.platforms }.sortedByDescending { it.popularity }.take(6)
        return mapOf("offers" to popular.map { c ->
            mapOf(
                "title" to c.title, "description" to c.description, "points" to c.amount, "promoPoints" to c.bonus?.let { c.payout },
                "currency" to app.currency, "imageUrl" to imageUrl(c), "inactive" to (o.transaction(user, c) != null), "link" to link(app, user, c),
            )
        })
    }

    fun surveys(call: Call): Any {
        val app = app(call)
        val user = user(call, app)
        return mapOf("surveys" to o.catalog.surveys.map {
            mapOf(
                "title" to it.title, "points" to it.points?.toString(), "oldPoints" to it.oldPoints?.toString(),
                "maxPoints" to it.maxPoints.toString(), "currency" to app.currency, "timeSpentMin" to it.minutes,
                "rewardTime" to it.rating, "url" to "https://surveys.offers.example/${it.id}?appId=${app.id}&userId=${user.userId}",
            )
        })
    }

    /** The link of a campaign: starts its transaction (once) and answers where the browser goes next. */
    fun click(call: Call): Any {
        val app = app(call)
        val user = user(call, app)
        val campaign = o.campaign(call.int(0)) ?: throw ApiError(404, "NOT_FOUND", "no such campaign")
        o.start(user, campaign, s.now())
        return mapOf("redirect" to campaign.targetUrl)
    }

    // ---- transactions ----

    private fun date(millis: Long) = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))

    private fun transactionJson(app: OffersApp, t: OffersTransaction): Map<String, Any?> = mapOf(
        "id" to t.id, "title" to t.campaign.title, "payout" to t.campaign.payout.toDouble(), "currency" to app.currency,
        "status" to t.status, "image" to imageUrl(t.campaign),
        // A one-step campaign shows as a plain row.
        "items" to if (t.steps.size < 2) emptyList() else t.campaign.steps.zip(t.steps) { step, state ->
            mapOf("name" to step.title, "date" to date(state.changedAt), "status" to state.status)
        },
    )

    /** Newest first; status (pending, credited, rejected) filters them. */
    fun transactions(call: Call): Any {
        val app = app(call)
        val user = user(call, app)
        val status = call.query["status"]?.takeIf { it.isNotBlank() }
        val rows = o.transactions.filter { it.userKey == user.key && (status == null || it.status == status) }.sortedByDescending { it.changedAt }
        return mapOf("transactions" to page(call, rows).map { transactionJson(app, it) }, "user" to userJson(app, user))
    }

    /**
     * An advertiser's report on a step: {appId, userId, campaignId, step, status} with status pending,
     * credited or rejected. The payout is credited when the last step is.
     */
    fun postback(call: Call): Any {
        val body = call.json()
        fun field(name: String) = body.get(name)?.takeIf { !it.isJsonNull }?.asString ?: throw ApiError(400, "BAD_REQUEST", "$name is required")
        val app = o.catalog.apps.firstOrNull { it.id == field("appId") } ?: throw ApiError(404, "NOT_FOUND", "no such app")
        val user = o.user(app.id, field("userId"))
        val campaign = field("campaignId").toIntOrNull()?.let(o::campaign) ?: throw ApiError(404, "NOT_FOUND", "no such campaign")
        val t = o.transaction(user, campaign) ?: throw ApiError(409, "FAILED", "the campaign was not started")
        val step = t.steps.getOrNull(field("step").toIntOrNull() ?: -1) ?: throw ApiError(400, "BAD_REQUEST", "no such step")
        if (t.status != "pending") throw ApiError(409, "FAILED", "the transaction is ${t.status}")
        val now = s.now()
        when (val status = field("status")) {
            "rejected" -> t.rejected = true
            "pending", "credited" -> step.status = status
            else -> throw ApiError(400, "BAD_REQUEST", "no such status: $status")
        }
        step.changedAt = now
        t.changedAt = now
        if (t.status == "credited") user.balance += campaign.payout
        return transactionJson(app, t)
    }
}
