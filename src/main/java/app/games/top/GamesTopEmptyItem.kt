/*
 * Model for a spacer row of a given height in the leaderboard list.
 */
package app.games.top

data class GamesTopEmptyItem(val height: Int) : LeaderboardItem() {
    override fun toString(): String = "GamesTopRVEmptyItem(height=$height)"
}
