/*
 * Maps the two category labels to tab indices, in opposite orders.
 */
package app.offers

object OfferCategories {
    val categoryIndices = mapOf("All offers" to 0, "Android" to 1)
    val swappedCategoryIndices = mapOf("All offers" to 1, "Android" to 0)
}
