/*
 * Runs the game screens in one container. On a fresh start, onCreate adds the main game fragment.
 * Later screens (player, top list) replace it and are pushed on the back stack. Fragments call the
 * public show*Toolbar methods to pick which of three layouts is visible inside the shared game
 * toolbar, while setupToolbar brings back the default action bar. When the back stack empties, the
 * orientation lock and toolbar are reset. Pressing back over an interactive player fragment asks
 * for confirmation first.
 */
package com.ixritec.common.gui.activities

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import repository.GamesRepository
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseActivity
import com.ixritec.common.gui.base.BaseFragment
import com.ixritec.common.network.models.games.GameLevelDto
import com.ixritec.common.network.models.games.GamesMissionDto
import formatting.NumberFormatter
import app.gamemain.GameMainFragment
import kotlinx.android.synthetic.main.activity_game.*
import loading.LoadingDialog
import game.player.GamePlayerFragment
import ImageLoader.GamesSettingsHolder
import app.games.top.GamesTopFragment
import app.ui.createDialog
import app.ui.hide
import app.ui.hideAll
import app.ui.show
import app.ui.showAll

class GameActivity : BaseActivity() {

    companion object {

        fun createIntent(context: Context): Intent {
            // The intent is built from the application context and carries FLAG_ACTIVITY_NEW_TASK,
            // so it can be started from a context that is not an activity.
            return Intent(context.applicationContext, GameActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
    }

    /**
     * Null until onCreate runs initLoadingDialog; the safe calls in showLoadingDialog and
     * dismissLoadingDialog then do nothing.
     */
    private var loadingDialog: LoadingDialog? = null

    private fun initLoadingDialog() {
        // One instance is built and reused for every show and dismiss, which is why
        // showLoadingDialog checks isAdded before showing it.
        loadingDialog =
            LoadingDialog().apply {
                drawables =
                    listOf(
                        R.drawable.ic_game_loading_dialog,
                        R.drawable.ic_game_loading_dialog_full
                    )
                randomize = false
                scale = 0.5f
                startFrame = 0
                frameDuration = 16
                duration = 200
                rotationCount = 10
                property = "rotationY"
                interval = 600
                startAlpha = 0.0f
                endRotation = 180.0f
                endAlpha = 0.0f
                endScale = 1.0f
            }
    }

    private fun replaceFragment(fragment: BaseFragment, tag: String) {
        // Each replacement is pushed on the back stack under its tag, so back returns to the
        // previous screen and fires onBackStackChanged.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.game_container, fragment)
            addToBackStack(tag)
        }.commit()
    }

    // Hides the other toolbar layouts and the default toolbar, then shows the game toolbar with the given layout.
    private fun showToolbarLayout(layout: ConstraintLayout) {
        // For example, with the levels layout passed in, the score layout, the finished layout and
        // the default toolbar are hidden.
        listOf(
            game_player_score_toolbar_cl,
            game_player_levels_toolbar_cl,
            game_player_finished_toolbar_cl
        )
            .minus(layout)
            .plus(viewObj_toolbar)
            .hideAll()

        listOf(
            viewObj_game_toolbar,
            layout
        ).showAll()

        // Detaches the default toolbar as action bar while the game toolbar is showing.
        setSupportActionBar(null)

        // The menu text goes through onBackPressed, so it gets the same exit confirmation as the
        // system back button.
        game_toolbar_text_view_menu.setOnClickListener(this@GameActivity::onNavigationClick)
    }

    private fun setupToolbar() {
        viewObj_game_toolbar.hide()

        viewObj_toolbar.show()

        setSupportActionBar(null)
        setSupportActionBar(viewObj_toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun isPlayerFragmentOnTop(): Boolean {
        // The last fragment in the manager's list is treated as the top one; an empty list gives
        // null and so false.
        val fragment =
            supportFragmentManager.fragments
                .lastOrNull()

        return fragment is GamePlayerFragment && fragment
                .isInteractive()
    }

    override fun onBackPressed() {
        if (isPlayerFragmentOnTop()) {
            // Only the positive button leaves; the cancel button does nothing, so the player stays
            // open.
            createDialog {
                setMessageResId(R.string.game_player_exit_dialog_text)
                setPositiveButtonResId(R.string.game_player_exit_dialog_positive_button_text) {
                    // Calls the base class directly, skipping this override so the dialog is not
                    // shown again.
                    super@GameActivity.onBackPressed()
                }

                setCancelButton { }
            }.show()
        } else {
            super.onBackPressed()
        }
    }

    private fun onNavigationClick(view: View) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_game)

        setupToolbar()
        initLoadingDialog()

        // Runs only on a fresh start; after recreation the fragment manager restores its
        // fragments, and adding again would stack a second main fragment.
        savedInstanceState ?: run {
            supportFragmentManager.beginTransaction().apply {
                // Added without a back stack entry, so a count of zero means only this fragment
                // remains.
                add(
                    R.id.game_container,
                    GameMainFragment.create(),
                    "GAME"
                )
            }.commit()
        }

        supportFragmentManager.addOnBackStackChangedListener(this@GameActivity::onBackStackChanged)
    }

    private fun onBackStackChanged() {
        // Back at the main screen: undoes the portrait lock set in openGamePlayer and restores the
        // default toolbar.
        if (supportFragmentManager.backStackEntryCount == 0) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

            setupToolbar()
        }
    }

    fun updateProgress(value: Int) {
        // Clamps the bar, e.g. max 500: value 620 gives progress 500, value 300 gives 300; the
        // coin text still shows the raw 620.
        if (value >= game_player_level_finished_progress_bar.max) {
            game_player_level_finished_progress_bar.progress = game_player_level_finished_progress_bar
                .max
        } else if (game_player_level_finished_progress_bar.max > value) {
            game_player_level_finished_progress_bar.progress = value
        }

        viewObj_reward_text_view_coins.text = value.toString()
    }

    fun showPlayerLevelsToolbar(currentValue: Int) {
        viewObj_game_toolbar.setBackgroundResource(R.color.game_toolbar_background_color)

        showToolbarLayout(game_player_levels_toolbar_cl)

        val adLimit = GamesSettingsHolder.getAdLimit()
        val rewardLimit = GamesSettingsHolder.getRewardLimit()

        viewObj_text_view_ad_limit_text.text = adLimit.toString()
        viewObj_isset_text_viewObj_num_coins.text = NumberFormatter.toTotal(currentValue, rewardLimit)

        // The max comes first: a progress set before it would be clamped to the old max.
        game_player_levels_progress_bar.max = rewardLimit
        game_player_levels_progress_bar.progress = currentValue
    }

    fun cancelGame(gameId: Int) {
        doAsync {
            GamesRepository.cancelGame(gameId)
        }
    }

    override fun dismissLoadingDialog() {
        doOnUi {
            loadingDialog?.dismiss()
        }
    }

    override fun showLoadingDialog() {
        doOnUi {
            // True only when the dialog exists and is not already added; a null dialog compares
            // null to false and shows nothing.
            if (loadingDialog?.isAdded == false)
                loadingDialog?.show(supportFragmentManager, "")
        }
    }

    fun openGamePlayer(game: GamesMissionDto) {
        // The portrait lock stays until the back stack empties again.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        replaceFragment(GamePlayerFragment.newInstance(game.gameId), "GAME_PLAYER")
    }

    fun openGameTop() {
        // Restores the default toolbar before the top list is shown.
        setupToolbar()

        Analytics.logEvent("Open game top")

        replaceFragment(GamesTopFragment.newInstance(), "GAME_TOP")
    }

    fun showPlayerScoreToolbar(level: GameLevelDto) {
        viewObj_game_toolbar.setBackgroundResource(R.color.game_toolbar_background_color)

        showToolbarLayout(game_player_score_toolbar_cl)

        val gameScore = level.score.toInt()

        game_player_score_max_text_view.text = NumberFormatter.formatValue(gameScore)
        // Reset to match the zero progress below; updateProgress later writes both this text and
        // the bar.
        viewObj_reward_text_view_coins.text = "0"

        game_player_level_finished_progress_bar.progress = 0
        game_player_level_finished_progress_bar.max = gameScore
    }

    fun showPlayerFinishedToolbar() {
        // Only the background and visible layout change; the progress values are left as they are.
        viewObj_game_toolbar.setBackgroundResource(R.color.game_player_toolbar_level_finished_background)

        showToolbarLayout(game_player_finished_toolbar_cl)
    }

}
