package com.ixritec.common.gui.fragments

import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.livestream.TwitchPlayerFragment
import app.livestream.awaitPlayer
import app.prefs.AppPrefKey
import com.imaylike.fd.R
import com.ixritec.common.gui.activities.MainActivity
import com.ixritec.gui.menu.MenuView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.Screens
import stubs.server.Cashback
import stubs.server.GldServer
import stubs.server.Streamer

@RunWith(RobolectricTestRunner::class)
class MainMenuFragmentTest {
    private lateinit var server: GldServer
    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        server.stop()
    }

    private fun openMain(toScreen: String? = null): MainActivity {
        val intent = MainActivity.createIntent(RuntimeEnvironment.getApplication(), toScreen)
        // setup() takes the activity through create, start and resume, so its views and fragments
        // are in place when openMain returns.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        return controller.get()
    }

    private fun MainActivity.menu(): Fragment =
        supportFragmentManager.findFragmentById(R.id.main_container)!!.childFragmentManager.primaryNavigationFragment!!

    private fun MainActivity.balanceText() = findViewById<TextView>(R.id.expTextView).text.toString()

    private fun MainActivity.nextScreenTag(): String? {
        // nextStartedActivity consumes the intent, so each call reads the next screen opened, in
        // order.
        val started: Intent = shadowOf(this).nextStartedActivity
        assertEquals("com.ixritec.common.gui.activities.FragmentActivity", started.component!!.className)
        return started.getStringExtra("TAG")
    }

    @Test
    fun headerShowsTheBalanceTheServerHolds() {
        server = startSignedIn(balance = 1234)
        val main = openMain()
        // Balance 1234 shows as "12.34 coins" once the profile reply has been applied.
        waitUntil { main.balanceText() == "12.34 coins" }
        assertTrue(main.menu() is MainMenuFragment)
    }

    @Test
    fun eachMenuItemOpensItsScreen() {
        server = startSignedIn()
        val main = openMain()
        val menu = main.findViewById<MenuView>(R.id.menuRecyclerView)
        menu.accountMenuItem.performClick()
        // Every click is checked at once, because nextScreenTag reads the started intents one by
        // one.
        assertEquals("ACCOUNT_FRAGMENT", main.nextScreenTag())
        menu.payoutsMenuItem.performClick()
        assertEquals("PAYOUTS", main.nextScreenTag())
        menu.chestMenuItem.performClick()
        assertEquals("CHEST", main.nextScreenTag())
        menu.inviteMenuItem.performClick()
        assertEquals("BONUS_CODE", main.nextScreenTag())
        menu.cybersportMenuItem!!.performClick()
        assertEquals("CYBERSPORT", main.nextScreenTag())
        // The new user's pay system is the first, a gift card with secret cards.
        menu.blackmarketMenuItem!!.performClick()
        assertEquals("BLACKMARKET", main.nextScreenTag())
        // codeButton lies outside the menu view and opens the screen for entering a bonus code.
        main.findViewById<TextView>(R.id.codeButton).performClick()
        assertEquals("ENTER_BONUS_CODE", main.nextScreenTag())
    }

    @Test
    fun theChestShowsForAUserWithAChest() {
        server = startSignedIn()
        val chest = openMain().findViewById<MenuView>(R.id.menuRecyclerView).chestMenuItem
        assertEquals(View.VISIBLE, chest.visibility)
        assertTrue("A free attempt is available" in Screens.visibleTexts(chest))
    }

    @Test
    fun aNewerVersionBringsUpTheUpdatePromptWhoseUpdateOpensItsUrl() {
        server = startSignedIn()
        // Set before openMain, so the reply the main screen receives carries this version code and
        // the prompt is expected.
        server.state.catalog.versionCode = 80
        val main = openMain()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The prompt is a popup window, so the test waits on the application's latest popup rather
        // than on a view of the activity.
        waitUntil { app.latestPopupWindow?.isShowing == true }
        app.latestPopupWindow.contentView.findViewById<View>(R.id.buttonUpdate).performClick()
        assertEquals(server.state.catalog.updateUrl, shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun toScreenChestOpensTheChest() {
        server = startSignedIn()
        val main = openMain(toScreen = "CHEST")
        assertEquals("CHEST", main.nextScreenTag())
    }

    @Test
    fun drawerItemsOpenTheirScreens() {
        server = startSignedIn()
        val main = openMain()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        main.findViewById<View>(R.id.menuButton).performClick()
        // The drawer slides in frame by frame (computeScroll), as drawing would run it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // After an idle second, computeScroll is called directly and the looper idled again before
        // the drawer is checked as open at END.
        drawer.computeScroll()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.END))
        val drawerMenu = main.findViewById<NavigationView>(R.id.nav_view).menu
        // performIdentifierAction runs the item's selection handling as a tap in the drawer would.
        drawerMenu.performIdentifierAction(R.id.nav_faq, 0)
        assertEquals("FAQ", main.nextScreenTag())
        drawerMenu.performIdentifierAction(R.id.nav_privacy, 0)
        assertEquals("PRIVACY", main.nextScreenTag())
    }

    @Test
    fun pullToRefreshReloadsTheProfile() {
        server = startSignedIn(balance = 100)
        val main = openMain()
        waitUntil { main.balanceText() == "1.00 coins" }
        // Only the server's balance changes, so the reload must fetch it and show 250 as "2.50
        // coins".
        server.state.users.values.single().balance = 250
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshMenu)
        swipe.isRefreshing = true
        // What the swipe gesture calls.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { main.balanceText() == "2.50 coins" }
        // After the reload the app must turn the refreshing indicator off.
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun anExpiredSessionAsksForSignIn() {
        server = startSignedIn()
        // With the server's sessions cleared, the stored session is unknown, and the main screen
        // is expected to start AuthorizeActivity.
        server.state.sessions.clear()
        val main = openMain()
        // peekNextStartedActivity looks without consuming, so the intent is still there for the
        // next line.
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val started = shadowOf(main).nextStartedActivity
        assertEquals("com.ixritec.common.gui.activities.auth.AuthorizeActivity", started.component!!.className)
    }

    @Test
    fun cashbackCountsGoToPrefs() {
        server = startSignedIn()
        server.state.users.values.single().cashback = Cashback().apply { count = 3 }
        openMain()
        // The test waits for the count set on the server to reach prefs, then checks the total
        // count.
        waitUntil { AppPrefKey.cashbackCount.int == 3 }
        assertEquals(5, AppPrefKey.cashbackTotalCount.int)
    }

    @Test
    fun aLiveStreamPlaysAboveTheMenu() {
        server = startSignedIn()
        val user = server.state.users.values.single()
        // The streamer is keyed by the user's id and started at the server's current time;
        // awaitPlayer then waits for TwitchPlayerFragment.
        server.state.streamers[user.id] = Streamer(user.id, "somechannel", "Some").apply { startedAt = server.state.now() }
        val main = openMain()
        main.awaitPlayer<TwitchPlayerFragment>()
    }
}
