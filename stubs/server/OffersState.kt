// Stand-in for the offers server that the embedded offers screens (app/offers, com/sysalin) call,
// which is not served here: its data model. Points are whole units of the app's offers currency.
package stubs.server

/** An app that embeds the offers screens: its look, its tab order and the name of its points. */
class OffersApp(val id: String, val themeKey: String, val themeMode: String, val sortedFragments: List<Int>, val currency: String)

/** One step of a campaign, e.g. "Reach level 5", and the points it is worth. */
class OfferStep(val title: String, val points: Long)

class OffersCampaign(
    val id: Int,
    val title: String,
    val subtitle: String,
    val description: String,
    val amount: Long,
    val bonus: Long?,
    val platforms: List<String>,
    val popularity: Int,
    val addedDay: Int,
    val featured: Boolean,
    val unlimited: Boolean,
    val daysLeft: Int?,
    val steps: List<OfferStep>,
    val targetUrl: String,
) {
    val payout get() = amount + (bonus ?: 0)
}

/** rating is from 0 to 1; oldPoints is the reward before a raise. */
class OffersSurvey(val id: Int, val title: String, val points: Long?, val oldPoints: Long?, val maxPoints: Long, val minutes: Int?, val rating: Double?)

/** A step of a started campaign: clicked (started), pending (done, awaiting the advertiser) or credited. */
class StepState(var status: String, var changedAt: Long)

/** A campaign a user started (followed its link); its steps move on by the advertisers' postbacks. */
class OffersTransaction(val id: String, val userKey: String, val campaign: OffersCampaign, startedAt: Long) {
    val steps = campaign.steps.map { StepState("clicked", startedAt) }
    var rejected = false
    var changedAt = startedAt

    val status get() = when {
        rejected -> "rejected"
        steps.all { it.status == "credited" } -> "credited"
        else -> "pending"
    }
}

class OffersUser(val key: String, val userId: String) {
    var balance = 0L
}

class OffersCatalog {
    val apps = listOf(
        // The app's own id (res/values/offerwalls.xml).
        OffersApp("com.imaylike.fd-monlix", themeKey = "1", themeMode = "light", sortedFragments = listOf(1, 0, 2), currency = "Pearls"),
        OffersApp("pearl-app-dark", themeKey = "7", themeMode = "dark", sortedFragments = listOf(0, 1, 2), currency = "Pearls"),
    )

    /** 30 campaigns: 20 run on Android (every third one is iOS only). */
    val campaigns = listOf(
        "Dragon Realms", "Farm Valley", "Puzzle Quest", "City Builder", "Word Master", "Racing Pro",
        "Solitaire Plus", "Bubble Pop", "Tower Defense", "Chess Arena", "Merge Garden", "Idle Miner",
        "Space Trek", "Zombie Run", "Cooking Star", "Fishing Club", "Hero Wars", "Bingo Party",
        "Slots Royale", "Pet Rescue", "Travel Deals", "Music Stream", "Photo Editor", "Fitness Coach",
        "Language Buddy", "News Daily", "Food Delivery", "Card Battle", "Jewel Match", "Kingdom Rush",
    ).mapIndexed { index, title ->
        val id = index + 1
        val amount = 50L + id * 37 % 400
        val steps = listOf(OfferStep("Install and open", amount / 5), OfferStep("Reach level 5", amount / 5), OfferStep("Reach level 20", amount - 2 * (amount / 5)))
        OffersCampaign(
            id, title, if (id % 2 == 0) "Game" else "App",
            "Install $title and complete the steps to earn the reward.",
            amount, if (id % 4 == 0) amount / 5 else null,
            when (id % 3) { 0 -> listOf("ios"); 1 -> listOf("android"); else -> listOf("android", "ios") },
            popularity = id * 53 % 97, addedDay = id * 7 % 30, featured = id % 7 == 0, unlimited = id % 5 != 0,
            daysLeft = if (id % 6 == 0) id % 9 + 1 else null,
            steps = steps.take(id % 3 + 1),
            targetUrl = "https://play.example/store/apps/details?id=example.${title.lowercase().replace(" ", "")}",
        )
    }

    val surveys = listOf(
        OffersSurvey(1, "Shopping habits", 120, 90, 150, 12, 0.74),
        OffersSurvey(2, "Mobile games you play", 80, null, 100, 8, 0.9),
        OffersSurvey(3, "Your morning routine", null, null, 60, null, null),
        OffersSurvey(4, "Travel plans", 200, null, 250, 20, 0.4),
    )
}

/** The offers server's state: users and their transactions, by "appId/userId". */
class OffersState(val catalog: OffersCatalog = OffersCatalog()) {
    val users = mutableMapOf<String, OffersUser>()
    val transactions = mutableListOf<OffersTransaction>()
    private var nextId = 1

    fun user(appId: String, userId: String) = users.getOrPut("$appId/$userId") { OffersUser("$appId/$userId", userId) }

    fun campaign(id: Int) = catalog.campaigns.firstOrNull { it.id == id }

    fun transaction(user: OffersUser, campaign: OffersCampaign) = transactions.firstOrNull { it.userKey == user.key && it.campaign.id == campaign.id }

    fun start(user: OffersUser, campaign: OffersCampaign, now: Long) =
        transaction(user, campaign) ?: OffersTransaction("TX-${nextId++}", user.key, campaign, now).also { transactions += it }
}
