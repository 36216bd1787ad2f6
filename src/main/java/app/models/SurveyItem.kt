package app.models

/**
 * A survey: points (oldPoints before a raise) or, when unknown, up to maxPoints; rewardTime is the
 * survey's rating from 0 to 1.
 */
data class SurveyItem(
    val title: String,
    val points: String?,
    val oldPoints: String?,
    val maxPoints: String,
    val currency: String,
    val timeSpentMin: Int?,
    val rewardTime: Double?,
    val url: String,
)
