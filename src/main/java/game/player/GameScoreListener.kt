package game.player

/**
 * Receives the score a game page reports: onProgress while the game runs, onFinish when it ends.
 */
interface GameScoreListener {
    fun onFinish(score: Int)

    fun onProgress(score: Int)
}
