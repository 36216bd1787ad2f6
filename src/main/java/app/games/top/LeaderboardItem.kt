/*
 * Sealed base type shared by leaderboard list rows and spacer rows.
 */
package app.games.top

sealed class LeaderboardItem
