/*
 * Extension properties give any Fragment typed access to the views of layout game_main, each found
 * by id in requireView() at the moment it is read, with no caching between reads.
 */
package kotlinx.android.synthetic.main.game_main

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.imaylike.fd.R
import nl.dionsegijn.konfetti.xml.KonfettiView

// Views of layout game_main, looked up in the fragment's view.

val Fragment.game_main_progress_pb: ProgressBar get() = requireView().findViewById(R.id.game_main_progress_pb)

/**
 * As with every getter here, reading it before the fragment has a view, or after that view is
 * destroyed, throws IllegalStateException from requireView().
 */
val Fragment.game_main_user_icon_iv: ImageView get() = requireView().findViewById(R.id.game_main_user_icon_iv)

val Fragment.game_main_tickets_ll: LinearLayout get() = requireView().findViewById(R.id.game_main_tickets_ll)

/**
 * Container views are returned as their concrete class, so callers get ConstraintLayout or
 * LinearLayout members without a cast of their own.
 */
val Fragment.game_main_header_cl: ConstraintLayout get() = requireView().findViewById(R.id.game_main_header_cl)

val Fragment.game_main_title_tv: TextView get() = requireView().findViewById(R.id.game_main_title_tv)

val Fragment.game_main_limit_hint_tv: TextView get() = requireView().findViewById(R.id.game_main_limit_hint_tv)

val Fragment.game_main_missions_rv: RecyclerView get() = requireView().findViewById(R.id.game_main_missions_rv)

/**
 * SwipeRefreshLayout is the AndroidX widget; its refresh indicator stays on screen until code sets
 * isRefreshing back to false.
 */
val Fragment.game_main_swipe_refresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.game_main_swipe_refresh)

val Fragment.game_main_info_leaderboard_tip_tv: TextView get() = requireView().findViewById(R.id.game_main_info_leaderboard_tip_tv)

val Fragment.game_main_points_value_tv: TextView get() = requireView().findViewById(R.id.game_main_points_value_tv)

/**
 * KonfettiView comes from the konfetti library's xml module, so this file compiles only with that
 * dependency on the classpath.
 */
val Fragment.game_main_konfetti_view: KonfettiView get() = requireView().findViewById(R.id.game_main_konfetti_view)

val Fragment.game_main_ticket_iv: ImageView get() = requireView().findViewById(R.id.game_main_ticket_iv)

val Fragment.game_main_user_score_tv: TextView get() = requireView().findViewById(R.id.game_main_user_score_tv)

val Fragment.game_main_user_today_tickets_tv: TextView get() = requireView().findViewById(R.id.game_main_user_today_tickets_tv)

/**
 * Each read searches the view tree again, so code that uses a view several times in a row can keep
 * it in a local value.
 */
val Fragment.game_main_user_place_tv: TextView get() = requireView().findViewById(R.id.game_main_user_place_tv)
