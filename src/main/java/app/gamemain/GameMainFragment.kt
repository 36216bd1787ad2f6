/*
 * Drives the mini-game hub screen: a header with the user's avatar, score, tickets and place, a
 * list of missions that can still be played, and two tip dialogs. Once the view is ready, the
 * missions list shows progress and settings are requested from GamesRepository. The result goes
 * through deliverSettings into storeSettings, which caches it in this fragment and in the shared
 * GamesSettings holder before bindSettings fills the views. Swipe-to-refresh repeats the same
 * request, and tapping a mission opens its game, downloading it first when needed.
 */
package app.gamemain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.imaylike.fd.R
import com.ixritec.common.gui.base.StatefulItemAdapter
import com.ixritec.common.network.models.games.GamesMissionDto
import com.ixritec.common.network.models.games.GamesSettingsResponse
import config.AppConfig
import analytics.Analytics.logEvent
import ResourceText.ResourceHelper
import ResourceText.colorRes as resColor
import ResourceText.stringRes as resString
import ResourceText.stringArrayRes as resStringArray
import ImageLoader.BaseGameFragment
import ImageLoader.GamesSettingsHolder as GamesSettings
import ImageLoader.Utils
import gamebase.downloadGame
import app.events.formatDecimal
import gamebase.getMissionsFallback
import gamebase.hasLocalGames
import gamebase.isGameAvailable
import gamebase.isMissionAvailable
import repository.GamesRepository
import app.events.showErrorOrRetry
import app.events.formatCount
import app.events.getPluralNameOrMany
import app.events.highlightText
import kotlinx.android.synthetic.main.game_main.*
import api.ApiResult
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.Rotation
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size
import texts.GameTexts
import app.ui.createDialogForFragment
import app.ui.hide
import app.ui.makeToast
import app.ui.setVisibilityAll
import app.ui.setDismissOnClick
import app.ui.setVisibilityState
import java.util.concurrent.TimeUnit

class GameMainFragment : BaseGameFragment(R.layout.game_main) {

    /**
     * Last settings received, or null before the first load; because the instance is retained, it
     * survives view re-creation.
     */
    private var settings: GamesSettingsResponse? = null
    /**
     * Assigned in onViewReady; setLoading and bindSettings both read it, so loadGamesSettings must
     * not run before that assignment.
     */
    private lateinit var adapter: GameMissionsAdapter

    private fun setLoading(isLoading: Boolean) {
        // If loading ends while the list still shows progress, it is re-bound from the cached
        // settings so it does not keep spinning; nothing happens while settings is null.
        if (!isLoading && adapter.adapterState == StatefulItemAdapter.AdapterState.PROGRESS) {
            settings?.let {
                bindSettings(it)
            }
        }

        game_main_progress_pb.setVisibilityState(isLoading)

        // Content views are shown exactly when the progress bar is hidden, and hidden while it
        // shows.
        listOf<View>(
            game_main_user_icon_iv,
            game_main_tickets_ll,
            game_main_header_cl,
            game_main_title_tv,
            game_main_limit_hint_tv,
            game_main_missions_rv
        ).setVisibilityAll(!isLoading)
    }

    private fun loadGamesSettings() {
        // The spinner appears only when nothing is cached, so a refresh with cached settings keeps
        // the current content on screen.
        setLoading(settings == null)
        withErrorDialog {
            launchRequest(
                { GamesRepository.getGamesSettings() },
                { result -> deliverSettings(result) }
            )
        }
    }

    private fun deliverSettings(result: ApiResult<GamesSettingsResponse>?) {
        // The ?. call skips stopping the refresh indicator when the synthetic lookup returns null.
        game_main_swipe_refresh?.isRefreshing = false
        // Shows the error and keeps the loading state when the request failed
        val isInternetError = result.showErrorOrRetry(requireContext()) { loadGamesSettings() }
        // On an internet error, setLoading(true) leaves the screen in its loading state until the
        // retry succeeds.
        setLoading(isInternetError)
        if (isInternetError) return

        // A success without data stores null, which clears both caches but binds nothing.
        storeSettings(result?.data)
    }

    private fun storeSettings(settings: GamesSettingsResponse?) {
        this.settings = settings

        // The shared holder is overwritten even with null, so other readers never see settings
        // older than this fragment's.
        GamesSettings.setSettings(settings)

        if (settings != null) {
            bindSettings(settings)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment instance outlives configuration changes; only its views are rebuilt, and
        // onViewReady runs again for each new view.
        retainInstance = true
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        super.onViewReady(view, savedInstanceState)

        game_main_header_cl.setOnClickListener(this::onHeaderClick)
        game_main_swipe_refresh.setOnRefreshListener(this::onSwipeRefresh)

        val ticketColor = R.color.game_tip_title_text_color.resColor()
        val textColor = R.color.game_primary_text_color.resColor()
        game_main_tickets_ll.setOnClickListener {
            showTicketsTip(ticketColor, textColor)
        }

        game_main_info_leaderboard_tip_tv.setOnClickListener {
            showGameTip(ticketColor, textColor)
        }

        game_main_limit_hint_tv.text = GameTexts.getAdLimitText()
        game_main_info_leaderboard_tip_tv.highlightText("**%s**".format(GameTexts.getGameName()), textColor)

        // The adapter starts in PROGRESS with loadingMore set; bindSettings switches it to ITEMS
        // once data arrives.
        adapter = GameMissionsAdapter { startMiniGame(it) }.apply {
            adapterState = StatefulItemAdapter.AdapterState.PROGRESS
        }
        adapter.loadingMore = true
        game_main_missions_rv.adapter = adapter
        game_main_missions_rv.layoutManager = LinearLayoutManager(requireContext())

        loadGamesSettings()
    }

    private fun bindSettings(settings: GamesSettingsResponse) {
        // Reward is truncated to Int and compared as text with the value already shown.
        val reward = settings.reward.toInt()

        game_main_points_value_tv.run {
            // Throw confetti from the ticket icon when the balance changes
            if (text.isNotEmpty() && text != reward.toString()) {
                // The text is empty on the first bind after a view is created, so confetti fires
                // only on a later change, for example when "12" is shown and the reward is now 15.
                // It is emitted from the ticket icon's top-left corner.
                game_main_konfetti_view.start(
                    Party(
                        spread = 360,
                        speed = 20f,
                        damping = 0.95f,
                        size = listOf(Size(30)),
                        shapes = listOf(
                            Shape.DrawableShape(ResourceHelper.getDrawable(R.drawable.game_balance_ticket_icon)!!, false)
                        ),
                        timeToLive = 350L,
                        rotation = Rotation.enabled(),
                        emitter = Emitter(100L, TimeUnit.MILLISECONDS).max(20),
                        position = Position.Absolute(
                            game_main_ticket_iv.left.toFloat(),
                            game_main_ticket_iv.top.toFloat()
                        )
                    )
                )
            }

            text = reward.toString()
        }
        Utils.loadImage(game_main_user_icon_iv, settings.twitch.avatarUrl)
        game_main_user_score_tv.text = formatDecimal(settings.user.score)
        game_main_user_today_tickets_tv.text = formatCount(settings.user.reward.toInt())
        game_main_user_place_tv.text = GameTexts.formatHundred(settings.place.toInt())

        // A mission stays listed only while its score is below its total levels, which is the
        // count of remote rewards plus local levels. With 3 rewards and 2 local levels, a score of
        // 4 is shown and a score of 5 is hidden; null rewards or score count as 0, so a mission
        // with no levels is never shown.
        val visibleMissions = settings.missions
            .filter { mission ->
                val progress = mission.miniGame.reward?.size ?: 0
                val localProgress = mission.miniGame.localLevels.size
                val userProgress = (mission.score ?: 0)
                val totalProgress = progress + localProgress
                userProgress < totalProgress
            }
            .filter { isMissionAvailable(it) }
            .toMutableList()
            .apply {
                // Fallback missions are appended after filtering, so the progress and availability
                // checks do not apply to them.
                if (hasLocalGames()) {
                    addAll(getMissionsFallback())
                }
            }

        // The list is replaced wholesale on each bind: footer off, items cleared, state set to
        // ITEMS, new items added.
        adapter.footerShown = false
        adapter.clearItems()
        adapter.adapterState = StatefulItemAdapter.AdapterState.ITEMS
        adapter.addAllItems(visibleMissions)
        adapter.loadingMore = false
    }

    /**
     * The event is logged on every call, so a tap that leads to a successful download logs it
     * twice.
     */
    private fun startMiniGame(mission: GamesMissionDto) {
        logEvent("Start mini game")
        if (isGameAvailable(mission)) {
            openGame(mission)
            return
        }
        // In debug builds that bundle local games, a missing game is reported instead of being
        // downloaded.
        if (AppConfig.isDebug() && hasLocalGames()) {
            makeToast("There is no game with id = ${mission.lid} in android assets!")
            return
        }

        getGameActivity()?.showLoadingDialog()
        // The loading dialog is dismissed before the outcome is handled; on success the method
        // calls itself so the availability check runs again.
        downloadGame(mission) { isSuccess ->
            getGameActivity()?.dismissLoadingDialog()
            if (isSuccess) {
                startMiniGame(mission)
            } else {
                makeToast(R.string.game_main_cant_download_game_toast_text)
            }
        }
    }

    private fun onSwipeRefresh() {
        loadGamesSettings()
    }

    /**
     * The clicked view is ignored; any header tap opens the leaderboard.
     */
    private fun onHeaderClick(view: View) {
        openLeaderboard()
    }

    /**
     * Dialog content is filled in the show listener because its views are looked up through the
     * shown dialog.
     */
    private fun showTicketsTip(
        titleTextColor: Int,
        textColor: Int
    ) = createDialogForFragment {
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.game_tip, null, false)
        setView(view)

        setOnShowListener { dialog ->
            val title = "**%s**".format(R.string.game_main_tickets_tip_title.resString())
            // Each tip point is numbered from 1 and points are separated by a blank line; ["a",
            // "b"] becomes "**1.**\ta\n\n**2.**\tb".
            val text = R.array.game_main_tickets_tip_points.resStringArray()
                .mapIndexed { index, str -> index + 1 to str }
                .joinToString("\n\n") { "**${it.first}.**\t${it.second}" }

            dialog.findViewById<TextView>(R.id.game_main_tip_title_tv).highlightText(title, titleTextColor)
            dialog.findViewById<TextView>(R.id.game_main_tip_text_tv).highlightText(text, textColor)

            // The reward ticket image is hidden only in this dialog, not in the game tip.
            dialog.findViewById<ImageView>(R.id.game_main_tip_reward_ticket_iv).hide()

            dialog.findViewById<Button>(R.id.game_main_tip_ok_btn).setDismissOnClick(dialog)

            dialog.findViewById<ImageView>(R.id.game_main_tip_close_iv).setDismissOnClick(dialog)
        }
    }.show()

    private fun showGameTip(
        titleTextColor: Int,
        textColor: Int
    ) {
        logEvent("Open game tip")
        createDialogForFragment {
            val view = LayoutInflater.from(requireContext())
                .inflate(R.layout.game_tip, null, false)
            setView(view)

            setOnShowListener { dialog ->
                val arrays = R.array.game_main_tip_points_placeholders.resStringArray()
                    .toMutableList()
                // One extra placeholder is appended, and point i is formatted with placeholder i,
                // so game_main_tip_points may hold at most one more entry than
                // game_main_tip_points_placeholders.
                arrays += getPluralNameOrMany()

                val points = R.array.game_main_tip_points.resStringArray()
                    .mapIndexed { index, str -> index + 1 to str.format(arrays[index]) }
                    .joinToString("\n\n") { "**${it.first}.**\t${it.second}" }
                dialog.findViewById<TextView>(R.id.game_main_tip_title_tv).highlightText(
                    "**%s**".format(GameTexts.getGameName()),
                    titleTextColor
                )
                dialog.findViewById<TextView>(R.id.game_main_tip_text_tv).highlightText(points, textColor)

                dialog.findViewById<Button>(R.id.game_main_tip_ok_btn).setDismissOnClick(dialog)

                dialog.findViewById<ImageView>(R.id.game_main_tip_close_iv).setDismissOnClick(dialog)
            }
        }.show()
    }

    companion object {

        /**
         * Builds the fragment through its public no-argument constructor using reflection, with no
         * arguments bundle attached.
         */
        fun create(): GameMainFragment {
            return GameMainFragment::class.java
                .getConstructor()
                .newInstance()
        }
    }

}
