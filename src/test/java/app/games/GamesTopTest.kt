/*
 * Drives the games leaderboard through a real games home screen, and separately checks one
 * recycled leaderboard row. GameTestSupport builds the games screens for each test and is stopped
 * after it. The first test seeds a rating through GamesRepository before opening the home, taps
 * the header, and waits until the leaderboard fragment is on top with its place filled in. The
 * second test binds a GameLeaderboardAdapter view holder directly, with no screen at all.
 */
package app.games

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.games.top.GameLeaderboardAdapter
import app.games.top.GamesTopFragment
import com.imaylike.fd.R
import com.ixritec.common.network.models.games.GameLeaderboardItemDto
import com.ixritec.common.network.models.games.GameLeaderboardUserDto
import game.GameTestSupport
import game.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
            // runBlocking makes the session for level 1 start and then finish with 12.0 before the
            // home screen is opened.
            GamesRepository.fetchStartSession(1)
            GamesRepository.fetchFinishSession(1, 12.0)
        }
        val activity = games.openGamesHome().get()
        waitFor("games home") { activity.findViewById<TextView>(R.id.game_main_points_value_tv).text.isNotEmpty() }

        activity.findViewById<View>(R.id.game_main_header_cl).performClick()
        // The wait needs both conditions, since the fragment can be on top before its place text
        // is set. placeText uses a safe call because findViewById gives null until the leaderboard
        // layout is there.
        waitFor("leaderboard") {
            activity.supportFragmentManager.fragments.lastOrNull() is GamesTopFragment &&
                activity.findViewById<TextView>(R.id.placeText)?.text?.toString() == "1"
        }

        // The user's own place is pinned below the list.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.currentUserLayout).visibility)
        val rank = activity.findViewById<TextView>(R.id.user_scope_txt).text.toString()
        assertTrue(rank, rank.startsWith("Your rating: 12. Places 1 to 5"))
    }

    @Test
    fun aRowReboundToAUserWithoutAnIconShowsNoEarlierAvatar() {
        val holder = GameLeaderboardAdapter.GameTopViewHolder(View.inflate(RuntimeEnvironment.getApplication(), R.layout.game_top_item, null))
        val icon = holder.itemView.findViewById<ImageView>(R.id.game_top_item_user_icon_iv)
        // The avatar of the user the recycled row showed before.
        icon.setImageDrawable(ColorDrawable(Color.RED))
        // The user DTO carries a null icon, so binding must clear the red drawable set above
        // rather than keep it.
        holder.bindItem(GameLeaderboardItemDto(GameLeaderboardUserDto("R2", null), 2, 30.0, 0.0))
        assertNull(icon.drawable)
    }
}
