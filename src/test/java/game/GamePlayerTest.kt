/*
 * Plays the first mission of the games home in GameActivity through GameTestSupport, on a 400dp by
 * 1200dp screen. startStack opens the mission, taps the start popup's main button and waits until
 * the player fragment is interactive. pageReports fakes the page's progress by passing the game's
 * index.html URL plus a query to the web view client's doUpdateVisitedHistory. The tests check the
 * pass, double-reward and restart popups against the server user's balance and ad count, a
 * recreated screen, an extra chance after the server is stopped, and cancelling the session with
 * back.
 */
package game

import android.content.DialogInterface
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.imaylike.fd.R
import com.ixritec.common.gui.activities.GameActivity
import game.player.GamePlayerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** J26: a mission played in the game player against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class GamePlayerTest {
    /**
     * Set in setUp; home and activity are set only by startStack, so every test must call
     * startStack before touching them.
     */
    private lateinit var games: GameTestSupport
    private lateinit var home: ActivityController<GameActivity>
    private lateinit var activity: GameActivity

    @Before
    fun setUp() {
        games = GameTestSupport()
    }

    @After
    fun tearDown() = games.stop()

    /**
     * The player is the last fragment; the result is null when there are no fragments or the last
     * one is another type, which the back test relies on.
     */
    private fun player() = activity.supportFragmentManager.fragments.lastOrNull() as? GamePlayerFragment

    /**
     * Looked up on every call, so after a recreation it finds the new web view.
     */
    private fun webView() = activity.findViewById<WebView>(R.id.game_player_wv)

    /** Taps the first mission (Stack, level 1: 10 points for 1 coin) and starts its level. */
    private fun startStack() {
        home = games.openGamesHome()
        activity = home.get()
        val list = activity.findViewById<RecyclerView>(R.id.game_main_missions_rv)
        waitFor("missions") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("start popup") { shownPopup() != null }

        val start = shownPopup()!!
        // The start popup's title states the level's goal of 10 points.
        assertEquals("Score 10 points", start.title())
        start.contentView.findViewById<Button>(R.id.game_popup_main_btn).performClick()
        // Waits both for the popup to close and for the player to become interactive.
        waitFor("level started") { shownPopup() == null && player()!!.isInteractive() }
    }

    /** The page reports its address as it plays; the client hands the score to the player. */
    private fun pageReports(query: String) {
        val client = shadowOf(webView()).webViewClient
        // The callback is called directly with the game page's URL plus the query; false marks the
        // visit as not a reload.
        client.doUpdateVisitedHistory(webView(), "file:///android_asset/games/stack/index.html$query", false)
    }

    @Test
    fun finishedSessionShowsThePassLevelPopup() {
        startStack()
        // The game page is loaded after about:blank.
        assertEquals("about:blank", shadowOf(webView()).lastLoadedUrl)
        // Reporting that about:blank finished is what makes the player load the game page.
        shadowOf(webView()).webViewClient.onPageFinished(webView(), "about:blank")
        assertEquals("file:///android_asset/games/stack/index.html", shadowOf(webView()).lastLoadedUrl)

        pageReports("?score=4")
        // A score of 4 is under the goal of 10 and shows as 4 in the coin text.
        waitFor("progress") { activity.findViewById<TextView>(R.id.viewObj_reward_text_view_coins).text.toString() == "4" }

        // A score of 12 reaches the goal of 10, so the pass popup opens.
        pageReports("?score=12")
        waitFor("pass popup") { shownPopup() != null }
        val popup = shownPopup()!!
        assertEquals("Level 1 of 3", popup.title())
        assertEquals("1", popup.contentView.findViewById<TextView>(R.id.game_popup_reward_value).text.toString())
        assertEquals(100L, games.user.balance)
    }

    @Test
    fun doubleRewardAfterAnAdAddsTheReward() {
        startStack()
        // finish=1 ends the session in the same report that carries the score of 12.
        pageReports("?finish=1&score=12")
        waitFor("pass popup") { shownPopup() != null }
        val pass = shownPopup()!!
        val double = pass.contentView.findViewById<Button>(R.id.game_popup_second_btn)
        assertEquals("Double the reward", double.text.toString())

        double.performClick()
        // The wait needs both the doubled balance of 200 and a popup that is not the pass popup.
        waitFor("double reward") { games.user.balance == 200L && shownPopup().let { it != null && it !== pass } }
        // Exactly one ad was shown before the reward was doubled.
        assertEquals(1, games.ads.shown)
        // The level's reward twice, as paid.
        assertEquals("2", shownPopup()!!.contentView.findViewById<TextView>(R.id.game_popup_reward_value).text.toString())
    }

    @Test
    fun failedLevelShowsHowFarThePlayerGot() {
        startStack()
        // A score of 5 against a goal of 10 is 50%, and the popup text says so.
        pageReports("?finish=1&score=5")
        waitFor("restart popup") { shownPopup() != null }
        val popup = shownPopup()!!
        assertEquals("Try again", popup.title())
        assertEquals("You reached 50% of the goal",
            popup.contentView.findViewById<TextView>(R.id.game_popup_progress_text).text.toString())
    }

    @Test
    fun aRecreatedScreenLoadsTheGameIntoItsNewWebView() {
        startStack()
        // A configuration change recreates the screen; the retained player gets a new web view.
        activity = home.recreate().get()
        // The new web view starts again at about:blank, as the first load did.
        waitFor("game page") { shadowOf(webView()).lastLoadedUrl == "about:blank" }
        assertNotNull(shadowOf(webView()).webViewClient)
    }

    @Test
    fun extraChanceWhoseSessionFailsKeepsThePopup() {
        startStack()
        pageReports("?finish=1&score=5")
        waitFor("restart popup") { shownPopup() != null }
        val popup = shownPopup()!!
        // The session cannot be started again: the server is out of reach.
        games.stop()
        popup.contentView.findViewById<Button>(R.id.game_popup_second_btn).performClick()
        waitFor("error toast") { ShadowToast.getTextOfLatestToast() == "Something went wrong. Please try again." }
        // The ad still counts as shown once, and the restart popup stays open after the failure.
        assertEquals(1, games.ads.shown)
        assertTrue(popup.isShowing)
    }

    @Test
    fun backOnThePlayerAsksAndCancelsTheSession() {
        startStack()
        // A level in progress leaves a game session on the server's user.
        assertTrue(games.user.gameSession != null)

        activity.onBackPressed()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        // Confirming the dialog must clear the session on the server and remove the player
        // fragment.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor("session cancelled") { games.user.gameSession == null }
        assertNull(player())
    }
}
