/*
 * Getters on any Activity for the game screen's views. Each read runs findViewById again, so a
 * caller that touches a view often can keep it in a local.
 */
package kotlinx.android.synthetic.main.activity_game

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.imaylike.fd.R

// Views of layout activity_game, looked up in the activity.

val Activity.viewObj_toolbar: Toolbar get() = findViewById(R.id.viewObj_toolbar)

/**
 * Declared as a plain View, so only View members can be reached without a cast.
 */
val Activity.viewObj_game_toolbar: View get() = findViewById(R.id.viewObj_game_toolbar)

val Activity.game_toolbar_text_view_menu: TextView get() = findViewById(R.id.game_toolbar_text_view_menu)

/**
 * The generic findViewById takes its type from the declared one, so a view of another class under
 * this id throws ClassCastException when it is read.
 */
val Activity.game_player_score_toolbar_cl: ConstraintLayout get() = findViewById(R.id.game_player_score_toolbar_cl)

val Activity.game_player_levels_toolbar_cl: ConstraintLayout get() = findViewById(R.id.game_player_levels_toolbar_cl)

val Activity.game_player_finished_toolbar_cl: ConstraintLayout get() = findViewById(R.id.game_player_finished_toolbar_cl)

val Activity.game_player_level_finished_progress_bar: ProgressBar get() = findViewById(R.id.game_player_level_finished_progress_bar)

val Activity.viewObj_reward_text_view_coins: TextView get() = findViewById(R.id.viewObj_reward_text_view_coins)

val Activity.game_player_score_max_text_view: TextView get() = findViewById(R.id.game_player_score_max_text_view)

val Activity.viewObj_text_view_ad_limit_text: TextView get() = findViewById(R.id.viewObj_text_view_ad_limit_text)

val Activity.viewObj_isset_text_viewObj_num_coins: TextView get() = findViewById(R.id.viewObj_isset_text_viewObj_num_coins)

val Activity.game_player_levels_progress_bar: ProgressBar get() = findViewById(R.id.game_player_levels_progress_bar)
