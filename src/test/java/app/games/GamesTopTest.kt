package app.games

import android.view.View
import android.widget.TextView
import app.games.top.GamesTopFragment
import com.imaylike.fd.R
import game.GameTestSupport
import game.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import repository.GamesRepository

/** J27: the games leaderboard, opened from the games home's header. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class GamesTopTest {
    private lateinit var games: GameTestSupport

    @Before
    fun setUp() {
        games = GameTestSupport()
    }

    @After
    fun tearDown() = games.stop()

    @Test
    fun leaderboardShowsTheUsersPlace() {
        // One played level gives the user a rating of 12.
        runBlocking {
            GamesRepository.fetchStartSession(1)
            GamesRepository.fetchFinishSession(1, 12.0)
        }
        val activity = games.openGamesHome().get()
        waitFor("games home") { activity.findViewById<TextView>(R.id.game_main_points_value_tv).text.isNotEmpty() }

        activity.findViewById<View>(R.id.game_main_header_cl).performClick()
        waitFor("leaderboard") {
            activity.supportFragmentManager.fragments.lastOrNull() is GamesTopFragment &&
                activity.findViewById<TextView>(R.id.placeText)?.text?.toString() == "1"
        }

        // The user's own place is pinned below the list.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.currentUserLayout).visibility)
        val rank = activity.findViewById<TextView>(R.id.user_scope_txt).text.toString()
        assertTrue(rank, rank.startsWith("Your rating: 12. Places 1 to 5"))
    }
}
