package payout

/**
 * Thrown when the profile has no pay system list to choose from.
 */
object PaySystemNotSelectedException : IllegalStateException("no pay system to select")
