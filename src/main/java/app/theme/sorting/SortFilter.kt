package app.theme.sorting

/** The campaign list's order; its name goes to the server as the sort parameter. */
enum class SortFilter { NONE, POPULAR, NEWEST, HIGHEST_REWARD }
