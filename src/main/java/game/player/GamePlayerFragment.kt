/*
 * Runs a game inside a web view and receives its score callbacks as a GameScoreListener. Start and
 * finish session responses are prepared the same way. Their events are sorted by type order and
 * the level index is made zero-based. A busy flag is set when the mission is finished, and the
 * ad-watched preference is saved. Then the primary callback is set and the web view becomes
 * clickable. Each progress score is checked against the current level's target, and reaching it
 * starts the finish path. The game id is kept across recreation through saved state.
 */
package game.player

import android.os.Bundle
import android.view.View
import app.prefs.AppPrefKey
import com.ixritec.common.network.models.games.GameEventDto
import com.ixritec.common.network.models.games.GameSessionFinishResponse
import com.ixritec.common.network.models.games.GameSessionStartResponse
import kotlinx.android.synthetic.main.game_player.*

class GamePlayerFragment : GamePlayerBase(), GameScoreListener {

	private val popupBuilder = GamePopupBuilder()

	// The fragment itself gets the web view's score callbacks through onProgress and onFinish
	// below.
	override val webViewListener: GameScoreListener = this

	// -1 means no game id; newInstance sets it, or it is restored from saved state.
	override var gameId: Int = -1
	override val gamePopupManager: GamePopupBuilder
		get() = popupBuilder

	override fun onStartDataReady(data: GameSessionStartResponse) {
		events.clear()
		setExtraChance(false)
		finishing = false
		mission = data.mission
		game_player_wv.post { setupWebView() }
		// Server level numbers start at 1, so currentLevel 1 becomes levelIndex 0, which
		// onProgress uses to index the level lists.
		data.mission.levelIndex = data.currentLevel - 1
		data.events = data.events.sortedWith(StartEventComparator())
		getGameActivity()?.showPlayerLevelsToolbar(data.levelCount)
		// True whenever any event marks the mission finished; it also stops PASS_LEVEL events from
		// resetting the game below.
		busy = data.events.any { it.type == GameEventDto.Type.MISSION_FINISHED }
		// The stored flag is true only when no event asks for an ad.
		AppPrefKey.isUserWatchedGameAd.saveBoolean(data.events.any { it.showAd }.not())
		events = data.events.map { event ->
			event.resetGameProcess = event.type == GameEventDto.Type.FAIL_LEVEL || event.type == GameEventDto.Type.PASS_LEVEL && busy.not()
			event
		}.toMutableList()
		setPrimaryCallbackFor(data.mission, true)
		game_player_wv.isClickable = true
	}

	override fun onFinishDataReady(data: GameSessionFinishResponse) {
		events.clear()
		data.mission.levelIndex = data.currentLevel - 1
		data.events = data.events.sortedWith(FinishEventComparator())
		busy = data.events.any { it.type == GameEventDto.Type.MISSION_FINISHED }
		AppPrefKey.isUserWatchedGameAd.saveBoolean(data.events.any { it.showAd }.not())
		events = data.events.map { event ->
			event.resetGameProcess = event.type == GameEventDto.Type.FAIL_LEVEL || event.type == GameEventDto.Type.PASS_LEVEL && busy.not()
			// Only PASS_LEVEL events carry the session's double-reward token; all other events get
			// null.
			event.doubleRewardToken = if (event.type == GameEventDto.Type.PASS_LEVEL) data.doubleRewardToken else null
			event
		}.toMutableList()
		setPrimaryCallbackFor(data.mission, false)
		game_player_wv.isClickable = true
	}

	override fun onFinish(score: Int) {
		// Ignored when the fragment is not interactive or a finish is already under way, so
		// repeated finish signals do not rerun onFinishReached.
		if (isInteractive() && finishing.not())
			doOnUi { onFinishReached(score.toDouble()) }
	}

	override fun onProgress(score: Int) {
		doOnUi {
			val levels = mission?.config?.levels ?: listOf()
			val extraLevels = mission?.config?.extraLevels ?: listOf()
			// Indexes past the regular levels point into the extra levels
			val isExtraLevel = mission?.levelIndex!! >= levels.size && extraLevels.isNotEmpty()
			val levelsList = if (isExtraLevel) extraLevels else levels
			// Example: with 3 regular levels and levelIndex 4, the extra-level list is used at
			// index 1.
			val levelIndex = if (isExtraLevel) mission?.levelIndex!! - levels.size else mission?.levelIndex!!
			val levelScore = levelsList[levelIndex].score.toInt()
			val activity = getGameActivity()
			// Reaching the level's target score finishes the game; a lower score only updates the
			// toolbar progress.
			if (score >= levelScore) {
				onFinish(score)
				activity?.showPlayerFinishedToolbar()
			}
			else activity?.updateProgress(score)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setLoading(true)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		// Restores the id saved in onSaveInstanceState before the base class runs and start data
		// loads; a stored -1 keeps the current value.
		savedInstanceState?.getInt("GAME_ID_KEY", -1)?.takeIf { id -> id != -1 }?.let { gameId = it }
		super.onActivityCreated(savedInstanceState)
		game_player_wv.isClickable = false
		loadGameStartData()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// Same key that onActivityCreated reads back.
		outState.putInt("GAME_ID_KEY", gameId)
	}

	private class StartEventComparator: Comparator<GameEventDto> {
		/**
		 * Orders events by the declaration order of their type enum.
		 */
		override fun compare(o1: GameEventDto, o2: GameEventDto) = o1.type.ordinal compareTo o2.type.ordinal
	}

	private class FinishEventComparator: Comparator<GameEventDto> {
		override fun compare(o1: GameEventDto, o2: GameEventDto) = o1.type.ordinal compareTo o2.type.ordinal
	}

	companion object {
		fun newInstance(gameId: Int) =
			GamePlayerFragment().apply {
				this.gameId = gameId
			}
	}

}
