package app.models

/**
 * One offer row: a single task with its points; promoPoints, when set, replaces points for now.
 */
data class Offer(
    val title: String,
    val description: String?,
    val points: Long,
    val promoPoints: Long?,
    val currency: String,
    val imageUrl: String?,
    val inactive: Boolean?,
    val link: String,
)
