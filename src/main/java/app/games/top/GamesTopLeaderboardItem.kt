/*
 * Wraps one leaderboard entry DTO as a list item for the leaderboard adapter.
 */
package app.games.top

import com.ixritec.common.network.models.games.GameLeaderboardItemDto

data class GamesTopLeaderboardItem(val data: GameLeaderboardItemDto) : LeaderboardItem() {
    override fun toString(): String = "GamesTopRVTopItem(data=$data)"
}
