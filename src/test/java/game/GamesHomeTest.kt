package game

import ImageLoader.GamesSettingsHolder
import android.widget.ProgressBar
import android.widget.TextView
import com.google.gson.Gson
import com.ixritec.common.network.models.games.GamesSettingsResponse
import androidx.recyclerview.widget.RecyclerView
import com.imaylike.fd.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** J25: the games home opened from the mini-games tile. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class GamesHomeTest {
    /**
     * Made anew in setUp for every test, so no test shares a server or user with another; tearDown
     * stops its server.
     */
    private lateinit var games: GameTestSupport

    @Before
    fun setUp() {
        games = GameTestSupport()
    }

    @After
    fun tearDown() = games.stop()

    @Test
    fun miniGamesTileOpensGamesHomeWithTheServersMissions() {
        val activity = games.openGamesHome().get()
        val list = activity.findViewById<RecyclerView>(R.id.game_main_missions_rv)
        // Row 2 must also be bound, not just counted, because the name lookups below call
        // findViewHolderForAdapterPosition with !!.
        waitFor("missions") { list.adapter!!.itemCount == 3 && list.findViewHolderForAdapterPosition(2) != null }

        val names = (0..2).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.game_mission_name_tv).text.toString()
        }
        assertEquals(listOf("Stack", "Jump", "Merge"), names)
        // The day's prize pool of the stand-in: 30 + 20 + 10 + 5 + 5.
        assertEquals("70", activity.findViewById<TextView>(R.id.game_main_points_value_tv).text.toString())
    }

    @Test
    fun theLevelsBarFillsToAValueAboveItsFormerMax() {
        val activity = games.openGamesHome().get()
        waitFor("settings") { activity.findViewById<TextView>(R.id.game_main_points_value_tv).text.isNotEmpty() }
        // Set only after the screen has shown the server's points, so the settings the bar reads
        // are these ones, with rewardLimit 500.
        GamesSettingsHolder.setSettings(Gson().fromJson("""{"adLimit": 10, "rewardLimit": 500}""", GamesSettingsResponse::class.java))

        // With rewardLimit 500 and 300 passed in, the bar is expected to end at max 500 and
        // progress 300.
        activity.showPlayerLevelsToolbar(300)
        val bar = activity.findViewById<ProgressBar>(R.id.game_player_levels_progress_bar)
        assertEquals(500, bar.max)
        assertEquals(300, bar.progress)
    }

    @Test
    fun ticketsTipListsNumberedPoints() {
        val activity = games.openGamesHome().get()
        waitFor("settings") { activity.findViewById<TextView>(R.id.game_main_points_value_tv).text.isNotEmpty() }

        activity.findViewById<android.view.View>(R.id.game_main_tickets_ll).performClick()
        // The tip is an AlertDialog; waitFor keeps idling the looper until it is showing.
        waitFor("tip") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }

        val text = ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(R.id.game_main_tip_text_tv).text.toString()
        // Each point starts with its number, a dot and a tab, so point 1 is checked at the start
        // and point 3 anywhere in the text.
        assertTrue(text, text.startsWith("1.\tFinish game levels to collect tickets."))
        assertTrue(text, text.contains("3.\tThe best players of the day win prizes."))
    }
}
