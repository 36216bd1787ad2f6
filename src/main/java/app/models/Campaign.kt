package app.models

/**
 * A campaign of the offers server (GET monlix/campaigns): one app or task with its reward and the
 * steps (offers) that earn it. link opens it through the server's click tracking.
 */
data class Campaign(
    val id: String,
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val imageUrl: String?,
    val amount: Long,
    val bonus: Long?,
    val currency: String?,
    val offers: List<Offer>?,
    val platforms: List<String>?,
    val isCompleted: Boolean?,
    val isUnlimited: Boolean?,
    val isFeatured: Boolean?,
    val isLocked: Boolean?,
    val expiry: String?,
    val link: String,
)
