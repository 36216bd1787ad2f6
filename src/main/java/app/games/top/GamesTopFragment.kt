/*
 * Shows the games leaderboard. When the view is created, it attaches the retained adapter, binds
 * any cached current-user data and requests the top list from RewardsApi. The result goes through
 * handleResponse, which stops the refresh indicator and returns early on error, and then into
 * applyResponse. That caches the response and renders the header figures, the list items and the
 * current-user panel. The cached response and the adapter outlive the view, so showProgress
 * re-renders the cache while the adapter is still in its progress state. Binding a current user
 * posts a task that appends a spacer item as tall as the laid-out user panel.
 */
package app.games.top

import ImageLoader.BaseGameFragment
import ImageLoader.GamesSettingsHolder
import ImageLoader.Utils
import api.RewardsApi
import app.events.formatCount
import app.events.highlightText
import app.events.runSafelyWithErrorDialog
import app.events.showErrorOrRetry
import formatting.NumberFormatter
import ResourceText.ResourceHelper
import app.ui.setVisibilityAll
import app.ui.setVisibilityState as setVisible

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.imaylike.fd.R
import com.ixritec.common.gui.base.StatefulItemAdapter.AdapterState
import com.ixritec.common.network.models.games.GameLeaderboardCurrentUserDto
import com.ixritec.common.network.models.games.GameLeaderboardItemDto
import com.ixritec.common.network.models.games.GamesTopResponse

import api.ApiResult

class GamesTopFragment : BaseGameFragment(R.layout.game_top) {

    /**
     * Created once per fragment instance, so with the retained instance it keeps its items across
     * view recreation.
     */
    private val adapter = GameLeaderboardAdapter()
    /**
     * The last applied response, or null before any load succeeds. It decides whether a reload
     * shows the full progress overlay.
     */
    private var gamesTopResponse: GamesTopResponse? = null
    /**
     * A single Runnable instance, so that removeCallbacks can cancel a post that is still pending.
     */
    private val addSpacer = Runnable { updateItemHeight() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, with its adapter and cached response, when the activity is
        // recreated; only the view is rebuilt.
        retainInstance = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        swipeRefreshLayout.setOnRefreshListener { loadGamesTop() }

        // Each new view starts in the progress state with a footer shown, until renderGamesTop
        // switches to ITEMS.
        adapter.adapterState = AdapterState.PROGRESS
        adapter.setFooterShown(true)

        leaderboardRecycler.adapter = adapter
        leaderboardRecycler.layoutManager = LinearLayoutManager(requireContext())

        // On a rebuilt view this restores the user panel from the cache. On first creation it is
        // null, so the panel is hidden.
        val curUser = gamesTopResponse?.leaderboard?.userData
        bindCurrentUser(curUser)

        loadGamesTop()
    }

    private fun loadGamesTop() {
        // The overlay only appears when nothing is cached yet. A pull-to-refresh with cached data
        // keeps the content visible.
        showProgress(gamesTopResponse == null)

        runSafelyWithErrorDialog {
            launchRequest({ RewardsApi.fetchGamesTop() }) { result ->
                handleResponse(result)
            }
        }
    }

    private fun handleResponse(response: ApiResult<GamesTopResponse>?) {
        swipeRefreshLayout?.isRefreshing = false

        // A true result is treated as an error. Progress stays shown, nothing is applied, and the
        // supplied callback reloads the list.
        var isError = response.showErrorOrRetry(requireContext()) {
            loadGamesTop()
        }
        // This runs before the new data is applied. On a rebuilt view still in PROGRESS, it first
        // renders the old cached response, which applyResponse then replaces.
        showProgress(isError)
        if (isError) return

        applyResponse(response?.data)
    }

    private fun applyResponse(response: GamesTopResponse?) {
        // A null payload also clears the cache, but it leaves the rendered content as it was.
        gamesTopResponse = response
        response?.let { renderGamesTop(it) }
    }

    private fun renderGamesTop(response: GamesTopResponse) {
        // The place is truncated to an Int before display.
        placeText.text = response.place.toInt().toString()

        Utils.loadImage(avatarImage, response.user.avatar)

        pointsText.setText(Utils.formatDouble(response.rating, true))

        counterText.setText(formatCount(response.totalCount.toInt()))

        // Without leaderboard entries, the plain scores are shown with their positions
        val items = response.leaderboard.data.ifEmpty {
            // For example, scores [50, 30] become places 1 and 2, without a user or rating, with
            // prizes 50 and 30.
            response.scores.mapIndexed { index, score ->
                GameLeaderboardItemDto(null, index + 1, null, score.toDouble())
            }
        }
        // Clearing first stops repeated renders from duplicating rows. It also drops the previous
        // spacer, which bindCurrentUser below re-posts.
        adapter.loadingMore = false
        adapter.clearItems()

        adapter.adapterState = AdapterState.ITEMS
        adapter.addAllItems(items.map { GamesTopLeaderboardItem(it) })
        adapter.setFooterShown(false)

        bindCurrentUser(response.leaderboard.userData)
    }

    private fun showProgress(show: Boolean) {
        progressBar.setVisible(show)

        if (!show) {
            // Only a view that has not rendered yet, with a cache present, needs this.
            // renderGamesTop moves the state to ITEMS, so it runs at most once per view.
            when (adapter.adapterState) {
                AdapterState.PROGRESS -> {
                    val top = gamesTopResponse
                    if (top != null) renderGamesTop(top)
                }
                else -> Unit
            }
        }
        (listOf(avatarImage, userInfoLayout, pointsText, pointsLayout, placeHeaderText,
                leaderboardHeaderText, leaderboardRecycler, prizeIconImage, trophyImage, coinsImage,
                dollarImage1, dollarImage2, dollarImage3, crownImage) as List<View>)
            .setVisibilityAll(!show)
    }

    private fun bindCurrentUser(user: GameLeaderboardCurrentUserDto?) {
        // Without user data, the panel is hidden and no spacer is added.
        currentUserLayout.setVisible(user != null)
        if (user == null) return

        // Posted so the panel has been laid out; before layout its height would read as 0. A
        // spacer still waiting is dropped first, so two binds before layout add one spacer.
        currentUserLayout.removeCallbacks(addSpacer)
        currentUserLayout.post(addSpacer)

        // The threshold is passed to formatRank along with the rating.
        val adThreshold = GamesSettingsHolder.getAdThreshold()

        val avatarUrl = user.user.avatar
        currentUserAvatarImage.also {
            Utils.loadImage(it, avatarUrl)
        }

        // The text comes from the user's rating, truncated to an Int, and is highlighted in the
        // primary text color.
        currentUserPlaceText.highlightText(NumberFormatter.formatRank(user.rating.toInt(), adThreshold),
                                           ResourceHelper.getColor(R.color.game_primary_text_color))
    }

    // Appends a spacer item as tall as the current user panel
    private fun updateItemHeight() {
        // This is read when the posted task runs, after layout. The spacer lands after every
        // leaderboard item, and the full notify redraws the list.
        val height = currentUserLayout.height
        adapter.addItem(GamesTopEmptyItem(height))
        adapter.notifyDataSetChanged()
    }

    companion object Factory {

        fun newInstance(): GamesTopFragment {
            // Reflection needs a public no-argument constructor, the same one the system uses to
            // recreate the fragment.
            return GamesTopFragment::class.java.getConstructor().newInstance()
        }

        /**
         * Each of these properties runs a fresh findViewById on requireView(), so it can only be
         * used while the view exists, between onViewCreated and onDestroyView.
         */
        private val GamesTopFragment.swipeRefreshLayout: SwipeRefreshLayout
        get() = requireView().findViewById(R.id.swipeRefreshLayout)

        private val GamesTopFragment.progressBar: ProgressBar
        get() = requireView().findViewById(R.id.progressBar)

        private val GamesTopFragment.placeText: TextView
        get() = requireView().findViewById(R.id.placeText)

        private val GamesTopFragment.avatarImage: ImageView
        get() = requireView().findViewById(R.id.game_top_user_icon_iv)

        private val GamesTopFragment.userInfoLayout: LinearLayout
        get() = requireView().findViewById(R.id.userInfoLayout)

        private val GamesTopFragment.pointsText: TextView
        get() = requireView().findViewById(R.id.pointsText)

        private val GamesTopFragment.pointsLayout: ConstraintLayout
        get() = requireView().findViewById(R.id.pointsLayout)

        private val GamesTopFragment.placeHeaderText: TextView
        get() = requireView().findViewById(R.id.placeHeaderText)

        private val GamesTopFragment.leaderboardHeaderText: TextView
        get() = requireView().findViewById(R.id.leaderboardHeaderText)

        private val GamesTopFragment.counterText: TextView
        get() = requireView().findViewById(R.id.counterText)

        private val GamesTopFragment.leaderboardRecycler: RecyclerView
        get() = requireView().findViewById(R.id.leaderboardRecycler)

        private val GamesTopFragment.prizeIconImage: ImageView
        get() = requireView().findViewById(R.id.prizeIconImage)

        private val GamesTopFragment.trophyImage: ImageView
        get() = requireView().findViewById(R.id.trophyImage)

        private val GamesTopFragment.coinsImage: ImageView
        get() = requireView().findViewById(R.id.coinsImage)

        private val GamesTopFragment.dollarImage1: ImageView
        get() = requireView().findViewById(R.id.dollarImage1)

        private val GamesTopFragment.dollarImage2: ImageView
        get() = requireView().findViewById(R.id.dollarImage2)

        private val GamesTopFragment.dollarImage3: ImageView
        get() = requireView().findViewById(R.id.dollarImage3)

        private val GamesTopFragment.crownImage: ImageView
        get() = requireView().findViewById(R.id.crownImage)

        private val GamesTopFragment.currentUserLayout: View
        get() = requireView().findViewById(R.id.currentUserLayout)

        private val GamesTopFragment.currentUserPlaceText: TextView
        get() = requireView().findViewById(R.id.user_scope_txt)

        private val GamesTopFragment.currentUserAvatarImage: ImageView
        get() = requireView().findViewById(R.id.game_main_user_icon_iv)
    }
}
