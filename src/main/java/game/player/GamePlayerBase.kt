/*
 * Runs one web-based game session inside a retained fragment: it loads the game page into a web
 * view, starts and finishes sessions through GamesRepository or through LocalGames, and walks the
 * user through a queue of game events shown as popups. Subclasses supply the popup builder, game
 * id, score listener and the handlers that receive start and finish data. setPrimaryCallbackFor
 * shows the first queued event, and each close removes that event and shows the one that moved
 * into its slot. Ad state changes then act on the event on screen: they request a double reward,
 * open extra levels, grant an extra chance, or just proceed. mission must be set before
 * setupWebView, injectScript or injectScore do anything.
 */
package game.player

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebStorage
import app.livestream.AdState
import com.imaylike.fd.R
import com.ixritec.common.network.models.games.GameEventDto
import com.ixritec.common.network.models.games.GameLevelDto
import com.ixritec.common.network.models.games.GameSessionFinishResponse
import com.ixritec.common.network.models.games.GameSessionStartResponse
import com.ixritec.common.network.models.games.GamesMissionDto
import app.events.showErrorOrRetry
import formatting.NumberFormatter
import ImageLoader.BaseGameFragment
import gamebase.LocalGames
import kotlinx.android.synthetic.main.game_player.*
import api.ApiResult
import app.prefs.AppPrefKey
import repository.GamesRepository
import androidx.core.view.isVisible
import app.ui.makeToast
import app.ui.setVisibilityState
import logging.Logger
import ResourceText.ResourceHelper.getColor as color
import ResourceText.resourceString as string

abstract class GamePlayerBase : BaseGameFragment(R.layout.game_player) {
    abstract val gamePopupManager : GamePopupBuilder
    abstract val gameId : Int
    abstract val webViewListener : GameScoreListener
    abstract fun onStartDataReady(startResponse : GameSessionStartResponse)
    abstract fun onFinishDataReady(finishResponse : GameSessionFinishResponse)

    /**
     * Closing a MISSION_FINISHED popup calls this twice in a row.
     */
    protected val backAction : () -> Unit = {
        requireActivity().onBackPressed()
    }

    /**
     * While null, setupWebView, injectScript and injectScore return early; findLevel and
     * createPopupModel also need its levelIndex to be non-null.
     */
    protected var mission : GamesMissionDto? = null
    /**
     * Used when the user must see an ad before proceeding, and by the popup's secondary action.
     */
    protected val reloadAction : () -> Unit = { showAdOrWait() }
    /**
     * Ordered queue of pending popups. closeCallback removes from it, and handleStateChanges
     * inserts double-reward results right after the current event.
     */
    protected var events : MutableList<GameEventDto> = ArrayList()

    /**
     * Once true, FAIL_LEVEL popups stop offering an extra chance; the ad flow and setExtraChance
     * set it.
     */
    private var extraChanceUsed = false
    /**
     * Shows the popup for one event; it is reset to null when the chain runs out of events.
     */
    private var eventCallback : ((GameEventDto) -> Unit)? = null
    /**
     * The event whose popup was shown last. handleStateChanges reads it to choose what a watched
     * ad means, and eventHandler clears it.
     */
    private var currentEvent : GameEventDto? = null
    private var gameWebViewClient : GameWebViewClient? = null
    /**
     * Runs when the user proceeds past a popup. resetGameProcess reloads the script and the
     * session start data. START_LEVEL treats event.level as 1-based, so level 3 looks up index 2
     * and shows that level in the score toolbar.
     */
    private var eventHandler : (GameEventDto) -> Unit = { event ->
        if (event.resetGameProcess) {
            injectScript()
            loadGameStartData()
        }
        if (event.type == GameEventDto.Type.START_LEVEL) {
            event.level?.let { findLevel(it.toInt() - 1) }?.let {
                getGameActivity()?.showPlayerScoreToolbar(it)
            }
        }
        currentEvent = null
    }
    /**
     * Any true value makes isInteractive return false. finishing is set by onFinishReached and
     * cleared when an extra chance is granted.
     */
    protected var busy = false
    protected var finishing = false

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance and its fields outlive view recreation, which is why onDestroyView resets
        // the web view client.
        setRetainInstance(true)
    }

    override fun onDestroy() {
        gamePopupManager.dismiss(preserveDismissCallback = false)
        // A game is cancelled on destroy only while LocalGames is not loaded.
        if (!LocalGames.isLoaded) {
            getGameActivity()?.cancelGame(gameId)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A recreated view has a new web view, which needs its client, settings and page again.
        gameWebViewClient = null
    }

    protected fun isNotListed() : Boolean {
        // True means the session goes through the network rather than through LocalGames.
        return !LocalGames.isLoaded || LocalGames.loadMissions().none { it.gameId == gameId }
    }

    /**
     * Builds the popup callback for this mission and at once shows the first queued event. With an
     * empty queue nothing is shown, but the callback stays set.
     */
    protected fun setPrimaryCallbackFor(mission : GamesMissionDto, ignoreTimerStart : Boolean) {
        eventCallback = { event ->
            val popup = createPopupModel(mission, event, ignoreTimerStart)
            val primaryCallback : () -> Boolean = {
                if (!event.showAd && AppPrefKey.isUserWatchedGameAd.boolean) {
                    // Proceeds without an ad only when the event doesn't demand one and the user
                    // has already watched an ad. Otherwise it starts the ad flow and returns
                    // false.
                    currentEvent?.let { eventHandler(it) }
                    true
                } else {
                    reloadAction()
                    false
                }
            }
            val closeCallback : () -> Unit = {
                val index = events.indexOf(event)
                events.remove(event)
                // Show the next queued event, or finish the chain
                if (index < events.size && view != null) {
                    // After the removal the following event has shifted into the same index. For
                    // example, closing A in [A, B, C] leaves [B, C] and shows B. Without a view
                    // the chain ends.
                    eventCallback?.invoke(events[index])
                } else {
                    eventCallback = null
                    if (event.type == GameEventDto.Type.MISSION_FINISHED) {
                        backAction()
                        backAction()
                    }
                }
            }
            val secondaryCallback : () -> Unit = {
                if (event.type == GameEventDto.Type.MISSION_FINISHED) {
                    // These flags tell handleStateChanges what the ad was for once it has been
                    // watched.
                    event.requiredToOpenExtraLevels = true
                }
                event.wasExtraChanceCalled = event.type == GameEventDto.Type.FAIL_LEVEL
                reloadAction()
            }
            gamePopupManager
                .setInflater(layoutInflater)
                .setConfirmCallback(primaryCallback)
                .setPrimaryCallback(secondaryCallback)
                .setDismissCallback(closeCallback)
                .setSecondaryCallback(backAction)
                .setType(popup)
                .show()
            currentEvent = event
        }
        // Starts the popup chain.
        events.firstOrNull()?.let { eventCallback?.invoke(it) }
    }

    /**
     * True only when no popup is open, the fragment isn't busy, the web view is visible and the
     * fragment is resumed.
     */
    fun isInteractive() : Boolean {
        return !gamePopupManager.isShowing()
               && !busy
               && game_player_wv?.isVisible == true
               && isResumed
    }

    /**
     * A null levelOrder falls back to mission.levelIndex. Orders past the base list index into
     * extraLevels: with 5 base and 3 extra levels, order 6 gives extra index 1. Any order beyond
     * the chosen list returns its last level, and with no extra levels an order of 5 or more
     * returns the last base level.
     */
    private fun findLevel(levelOrder : Int?) : GameLevelDto {
        var levels = mission?.config?.levels ?: emptyList()
        val extraLevels = mission?.config?.extraLevels ?: emptyList()
        var order = levelOrder ?: mission?.levelIndex!!
        val useExtraLevels = order >= levels.size && extraLevels.isNotEmpty()
        if (useExtraLevels) {
            order -= levels.size
        }
        if (useExtraLevels) {
            levels = extraLevels
        }
        return if (order >= levels.size) levels.last() else levels[order]
    }

    /**
     * Disables clicks first. Unlisted games fetch the session over the network and continue in
     * processStartData. Listed games get the response synchronously, and a null response leaves
     * the loading state unchanged.
     */
    protected fun loadGameStartData() {
        game_player_wv.isClickable = false
        if (isNotListed()) {
            withErrorDialog {
                launchRequest({ GamesRepository.fetchStartSession(gameId) }, { processStartData(it) })
            }
        } else {
            val response = LocalGames.startSession(gameId)
            if (response != null) {
                setLoading(false)
                onStartDataReady(response)
            }
        }
    }

    /**
     * Follows the same two paths as loadGameStartData, but marks the session as finishing. The
     * network path passes value on so that a retry resubmits the same score.
     */
    protected fun onFinishReached(value : Double) {
        game_player_wv.isClickable = false
        finishing = true
        if (isNotListed()) {
            withErrorDialog {
                launchRequest({ GamesRepository.fetchFinishSession(gameId, value) }, { processFinishData(it, value) })
            }
        } else {
            val response = LocalGames.finishSession(gameId, value)
            if (response != null) {
                setLoading(false)
                onFinishDataReady(response)
            }
        }
    }

    /**
     * An error keeps the progress indicator visible, and the retry calls onFinishReached again
     * with the same value. Only a successful result with data reaches onFinishDataReady.
     */
    private fun processFinishData(result : ApiResult<GameSessionFinishResponse>?, value : Double) {
        val isError = result.showErrorOrRetry(requireContext()) { onFinishReached(value) }
        setLoading(isError)
        if (isError) {
            return
        }
        result?.data?.let { onFinishDataReady(it) }
    }

    /**
     * Follows the same error and retry handling as processFinishData, but retries
     * loadGameStartData.
     */
    private fun processStartData(result : ApiResult<GameSessionStartResponse>?) {
        val isError = result.showErrorOrRetry(requireContext()) { loadGameStartData() }
        setLoading(isError)
        if (isError) {
            return
        }
        result?.data?.let { onStartDataReady(it) }
    }

    /**
     * Maps the event type to a popup model. The reward falls back to the level's own reward
     * whenever the event carries none.
     */
    protected fun createPopupModel(
        mission : GamesMissionDto,
        event : GameEventDto,
        ignoreTimerStart : Boolean
    ) : GameMessage {
        val dashboardLink = "https://api.games.example/${mission.id}"
        val adReward = R.string.game_popup_double_reward_text
        val adRewardColor = R.color.game_popup_double_reward_color
        val extraChance = R.string.game_popup_extra_chance_text
        val extraChanceColor = R.color.game_popup_extra_chance_color
        val extraLevels = R.string.game_popup_additional_levels_text
        val extraLevelsColor = R.color.game_popup_extra_levels_color
        var levels = mission.config.levels
        val extraLevelsData = mission.config.extraLevels ?: emptyList()
        // This is the same base-to-extra mapping as findLevel, but it always uses mission.levelIndex.
        // levelOrder stays relative to whichever list is chosen, so progress reads "2 of 5" within
        // the extra levels.
        val useExtraLevels = mission.levelIndex!! >= levels.size && extraLevelsData.isNotEmpty()
        var levelOrder = mission.levelIndex!!
        if (useExtraLevels) {
            levelOrder -= levels.size
        }
        if (useExtraLevels) {
            levels = extraLevelsData
        }
        // Clamps to the last level of the chosen list when levelIndex runs past its end.
        val level = when {
            levelOrder >= levels.size -> levels.last()
            else -> levels[levelOrder]
        }
        return when (event.type) {
            GameEventDto.Type.START_LEVEL -> {
                // taskCount is the 1-based position within the chosen list, so levelOrder 0 shows
                // 1.
                TaskMessage(
                    iconUri = dashboardLink,
                    reward = event.reward ?: level.reward,
                    dismissable = event.showAd,
                    taskText = NumberFormatter.formatScore(level.score),
                    taskCount = levelOrder + 1
                )
            }
            GameEventDto.Type.PASS_LEVEL -> {
                Logger.log("Pass level")
                // The second button offers the double reward for watching an ad.
                SuccessMessage(
                    iconUri = dashboardLink,
                    reward = event.reward ?: level.reward,
                    dismissable = event.showAd,
                    successText = NumberFormatter.formatProgress(levelOrder + 1, levels.size),
                    callback = PopupSecondBtnConfig(
                        string(adReward),
                        color(adRewardColor),
                        R.drawable.game_ic_watch_ad
                    )
                )
            }
            GameEventDto.Type.FAIL_LEVEL -> {
                Logger.log("Fail level")
                // An extra chance is offered only if LocalGames allows it for this mission and
                // none has been used in this fragment.
                val canUseExtraChance = LocalGames.canUseExtraChance(this, mission) && !extraChanceUsed
                val points = event.score!!
                // The failed score as a whole percent of the level target, truncated: 45.0 of 60
                // gives 75.
                val percentage = ((points / level.score) * 100).toInt()
                RestartPopupType(
                    iconUri = dashboardLink,
                    reward = event.reward ?: level.reward,
                    closeOnOutsideTap = event.showAd,
                    progressText = NumberFormatter.formatPercent(percentage),
                    secondButton = when {
                        canUseExtraChance -> {
                            PopupSecondBtnConfig(
                                text = string(extraChance),
                                backgroundTintColor = color(extraChanceColor),
                                iconResId = R.drawable.game_ic_watch_ad
                            )
                        }
                        else -> null
                    }
                )
            }
            // Both event.reward and event.gameCount must be non-null here.
            GameEventDto.Type.FREQUENCY_REWARD -> {
                SuccessPopupType(
                    iconUri = dashboardLink,
                    reward = event.reward!!,
                    closeOnOutsideTap = event.showAd,
                    successText = NumberFormatter.formatFrequency(event.gameCount!!)
                )
            }
            GameEventDto.Type.MISSION_FINISHED -> {
                Logger.log("Mission Finished")
                // Extra levels are offered only when the mission has some and isExtraChance isn't
                // true; null counts as not true.
                val hasBonusLevels = hasAdditionalLevels(mission) && mission.isExtraChance != true
                FinishMessage(
                    iconUri = dashboardLink,
                    reward = event.reward ?: level.reward,
                    dismissable = event.showAd,
                    finishText = NumberFormatter.formatProgress(levelOrder + 1, levels.size),
                    callback = when {
                        hasBonusLevels -> {
                            PopupSecondBtnConfig(
                                text = string(extraLevels),
                                backgroundTintColor = color(extraLevelsColor),
                                iconResId = R.drawable.game_ic_extra_levels
                            )
                        }
                        else -> null
                    },
                )
            }
            // Adds the level reward to the event's reward; without an event reward it doubles the
            // level reward, so 15 becomes 30.
            GameEventDto.Type.DOUBLE_REWARD_COMPLETED -> {
                Logger.log("Pass level")
                SuccessMessage(
                    iconUri = dashboardLink,
                    reward = event.reward?.let { it + level.reward } ?: (level.reward * 2),
                    dismissable = event.showAd,
                    successText = NumberFormatter.formatProgress(levelOrder + 1, levels.size)
                )
            }
        }
    }

    private fun hasAdditionalLevels(mission : GamesMissionDto) : Boolean {
        return !mission.config.extraLevels.isNullOrEmpty()
    }

    /**
     * Only AD_WAITING_TIMEOUT and AD_WATCHED go on to the branches below; AD_SKIPPED clears the
     * watched-ad flag, and every other state is skipped. The branches are tried in order:
     * double-reward token, extra levels, extra chance, then plain proceed. The first three return
     * from the whole method, so later states in the list go unprocessed.
     */
    override fun handleStateChanges(changedStates : List<AdState>) {
        super.handleStateChanges(changedStates)
        changedStates.forEach {
            when (it) {
                AdState.AD_WAITING_TIMEOUT,
                AdState.AD_WATCHED -> {}
                AdState.AD_SKIPPED -> {
                    doOnUi {
                        AppPrefKey.isUserWatchedGameAd.saveBoolean(false)
                    }
                    return@forEach
                }
                else -> return@forEach
            }
            val token = currentEvent?.doubleRewardToken
            when {
                token != null -> {
                    withErrorDialog {
                        launchRequest({ GamesRepository.fetchDoubleReward(gameId, token) }, { result ->
                            val response = result?.data
                            if (response != null) {
                                // Inserting right after the current event makes the new events the
                                // next ones closeCallback shows.
                                val index = events.indexOf(currentEvent)
                                // New events inherit the ad flag of the current one and are inserted after it
                                val newEvents = response.events.map { newEvent ->
                                    newEvent.showAd = currentEvent?.showAd ?: false
                                    // The game restarts after a double reward only when no
                                    // MISSION_FINISHED event is queued.
                                    newEvent.resetGameProcess =
                                        newEvent.type == GameEventDto.Type.DOUBLE_REWARD_COMPLETED
                                        && events.none { event -> event.type == GameEventDto.Type.MISSION_FINISHED }
                                    newEvent
                                }
                                events.addAll(index + 1, newEvents)
                                gamePopupManager.dismiss()
                            } else {
                                makeToast(R.string.main_internal_error_message)
                            }
                        })
                    }
                    return
                }
                // After the base response arrives, the game script and the start session are
                // loaded again for the extra levels.
                currentEvent?.requiredToOpenExtraLevels == true -> {
                    withErrorDialog {
                        launchRequest({ GamesRepository.fetchBaseResponse(gameId) }, { result ->
                            if (result?.data != null) {
                                injectScript()
                                loadGameStartData()
                                gamePopupManager.dismiss(false)
                            } else {
                                makeToast(R.string.main_internal_error_message)
                            }
                        })
                    }
                    return
                }
                currentEvent?.wasExtraChanceCalled == true -> {
                    // Marks the chance as used so it is never offered twice. A new start session
                    // is fetched, then the failed score is restored, or 0.0 if the event had none.
                    extraChanceUsed = true
                    finishing = false
                    withErrorDialog {
                        launchRequest({ GamesRepository.fetchStartSession(gameId) }, { result ->
                            if (result?.data != null) {
                                injectScore(currentEvent?.score ?: 0.0)
                                gamePopupManager.dismiss(false)
                            } else {
                                makeToast(R.string.main_internal_error_message)
                            }
                        })
                    }
                    return
                }
                else -> doOnUi {
                    AppPrefKey.isUserWatchedGameAd.saveBoolean(true)
                    gamePopupManager.dismiss()
                    currentEvent?.let { event -> eventHandler(event) }
                }
            }
        }
    }

    /**
     * Shows either the progress indicator or the web view, never both.
     */
    protected fun setLoading(isLoading : Boolean) {
        game_player_progress.setVisibilityState(isLoading)
        game_player_wv.setVisibilityState(!isLoading, true)
    }

    protected fun setExtraChance(isExtraChance : Boolean) { extraChanceUsed = isExtraChance }

    /**
     * Reads the whole script as UTF-8, closes the stream through use, and runs the script in the
     * current page.
     */
    protected fun injectScript() {
        val mission = mission ?: return
        val scriptInputStream = LocalGames.openScript(this, mission)
        val bufferedReader = scriptInputStream.reader(Charsets.UTF_8).buffered()
        val script = bufferedReader.use { it.readText() }
        game_player_wv.evaluateJavascript(script, null)
    }

    /**
     * The score script is a format template that gets the score as an integer, truncated, so 72.9
     * becomes 72.
     */
    protected fun injectScore(score : Double) {
        val mission = mission ?: return
        val scriptInputStream = LocalGames.openScoreScript(this, mission)
        val scriptReader = scriptInputStream.reader(Charsets.UTF_8)
        val bufferedReader = scriptReader.buffered()
        val script = bufferedReader.use { it.readText() }.format(score.toInt())
        game_player_wv.evaluateJavascript(script, null)
    }

    protected fun setupWebView() {
        val mission = mission ?: return
        // The client and settings are set up only once per view. A retained fragment keeps
        // gameWebViewClient until onDestroyView clears it.
        if (gameWebViewClient == null) {
            val url = LocalGames.buildUrl(this, mission)
            // The client is given the blank page first and the game URL built by LocalGames.
            gameWebViewClient = GameWebViewClient("about:blank", url, webViewListener)
            game_player_wv.settings.setup()
            game_player_wv.webViewClient = gameWebViewClient!!
            game_player_wv.loadUrl("about:blank")
        }
    }

    /**
     * Web storage is cleared for every origin before JavaScript, DOM storage and file access are
     * enabled.
     */
    private fun WebSettings.setup() {
        WebStorage.getInstance().deleteAllData()
        javaScriptEnabled = true
        domStorageEnabled = true
        allowFileAccess = true
    }
}
