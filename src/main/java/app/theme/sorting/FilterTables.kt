package app.theme.sorting

import com.imaylike.fd.R

/**
 * The campaign list header's choices: platform names (keys of app.offers.OfferCategories) and the
 * sort sheet's radio buttons.
 */
object FilterTables {

    fun getPlatformNames(): List<String> = listOf("All offers", "Android")

    fun getSortFilterIds(): Map<SortFilter, Int> = mapOf(
        SortFilter.POPULAR to R.id.monlix_sort_popular,
        SortFilter.NEWEST to R.id.monlix_sort_newest,
        SortFilter.HIGHEST_REWARD to R.id.monlix_sort_highest_reward,
    )

    fun getSortFilters(): Map<Int, SortFilter> = getSortFilterIds().entries.associate { it.value to it.key }
}
