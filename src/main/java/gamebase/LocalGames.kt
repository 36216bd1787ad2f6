package gamebase

import ImageLoader.GamesSettingsHolder
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.ixritec.common.network.models.games.GameEventDto
import com.ixritec.common.network.models.games.GameEventDto.Type
import com.ixritec.common.network.models.games.GameSessionFinishResponse
import com.ixritec.common.network.models.games.GameSessionStartResponse
import com.ixritec.common.network.models.games.GamesMissionDto
import tools.toolsAppContext
import java.io.InputStream

/**
 * The games' own side: the scripts the player injects into a game page, the page's address, and
 * the local engine that plays the bundle's missions (assets games/local.json, a list of missions)
 * without the server. Progress of local missions is kept while the app runs.
 */
object LocalGames {

    private const val BUNDLE = "games/local.json"

    private class Bundle(val missions: List<GamesMissionDto>)

    private val missions: List<GamesMissionDto> by lazy {
        if (!hasAsset(BUNDLE)) emptyList()
        else toolsAppContext.assets.open(BUNDLE).reader().use { Gson().fromJson(it, Bundle::class.java).missions }
    }

    private val passed = mutableMapOf<Int, Int>()

    val isLoaded: Boolean
        get() = missions.isNotEmpty()

    fun loadMissions(): List<GamesMissionDto> = missions

    private fun levels(mission: GamesMissionDto) = mission.config.levels + mission.config.extraLevels.orEmpty()

    private fun event(type: Type, level: Int, reward: Double?, score: Double?) =
        GameEventDto(type, false, level, reward, score, null, false)

    /**
     * The mission with the player's current level, or null for a game the bundle does not hold.
     */
    private fun current(gameId: Int): GamesMissionDto? {
        val mission = missions.firstOrNull { it.gameId == gameId } ?: return null
        val level = passed[gameId] ?: 0
        return mission.copy(level = level, levelIndex = level, score = level)
    }

    /**
     * Opens the current level (its target score and reward), or reports the mission finished.
     */
    fun startSession(gameId: Int): GameSessionStartResponse? {
        val mission = current(gameId) ?: return null
        val all = levels(mission)
        val done = mission.level!!
        val events = if (done >= all.size) listOf(event(Type.MISSION_FINISHED, done, null, null))
        else listOf(event(Type.START_LEVEL, done + 1, all[done].reward, all[done].score))
        return GameSessionStartResponse(mission, done + 1, events, all.size)
    }

    /**
     * A score at or above the level's target passes it.
     */
    fun finishSession(gameId: Int, score: Double): GameSessionFinishResponse? {
        val mission = current(gameId) ?: return null
        val all = levels(mission)
        val done = mission.level!!
        if (done >= all.size) return GameSessionFinishResponse(mission, done + 1, listOf(event(Type.MISSION_FINISHED, done, null, null)), null)
        val events = mutableListOf<GameEventDto>()
        if (score >= all[done].score) {
            passed[gameId] = done + 1
            events += event(Type.PASS_LEVEL, done + 1, all[done].reward, score)
            if (done + 1 >= all.size) events += event(Type.MISSION_FINISHED, done + 1, null, null)
        } else {
            events += event(Type.FAIL_LEVEL, done + 1, 0.0, score)
        }
        return GameSessionFinishResponse(current(gameId)!!, done + 1, events, null)
    }

    /**
     * An extra chance costs a rewarded ad: offered while ads are allowed today and the run is
     * not already an extra chance.
     */
    @Suppress("UNUSED_PARAMETER")
    fun canUseExtraChance(fragment: Fragment, mission: GamesMissionDto): Boolean =
        mission.isExtraChance != true && GamesSettingsHolder.getAdLimit() > 0

    /**
     * The script that (re)starts the game on its page.
     */
    @Suppress("UNUSED_PARAMETER")
    fun openScript(fragment: Fragment, mission: GamesMissionDto): InputStream =
        fragment.requireContext().assets.open("games/start.js")

    /**
     * The script that sets the page's score; it holds one %d for the score.
     */
    @Suppress("UNUSED_PARAMETER")
    fun openScoreScript(fragment: Fragment, mission: GamesMissionDto): InputStream =
        fragment.requireContext().assets.open("games/score.js")

    /**
     * The game's page: bundled, else downloaded.
     */
    @Suppress("UNUSED_PARAMETER")
    fun buildUrl(fragment: Fragment, mission: GamesMissionDto): String =
        if (hasAsset(assetPage(mission.lid))) "file:///android_asset/" + assetPage(mission.lid)
        else "file://" + downloadedPage(mission.lid).absolutePath
}
