package app.cashback

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.cashback.ui.ChestFragment
import app.prefs.UserPrefKey
import com.imaylike.fd.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.DAY_MS
import java.util.Random
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ChestFragmentTest {
    private val rig = ScreenRig()

    @After
    fun tearDown() = rig.stop()

    /** A user whose free attempt of the day is used, so an attempt costs the expense (100). */
    private fun payingUser(balance: Long) = rig.signIn(balance = balance).also {
        it.nextFreeChestAt = rig.server.state.now() + DAY_MS
    }

    private fun ChestFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    private fun ChestFragment.showSettings() =
        rig.waitUntil("the chest's settings") { requireView().findViewById<View>(R.id.progressBar).visibility == View.GONE }

    private fun ChestFragment.tapChest() {
        requireView().findViewById<View>(R.id.chest_switcher).performClick()
        rig.idle()
    }

    @Test
    fun anAttemptAfterTheAdDebitsTheBalanceAndShowsThePrize() {
        val user = payingUser(1_000)
        // The roll lands on the small prize (50).
        rig.server.state.random = object : Random() {
            override fun nextDouble() = 0.6
        }
        val screen = rig.show(ChestFragment())
        screen.showSettings()
        assertEquals("0.5%", screen.text(R.id.chestRate))
        // The balance the profile brought.
        assertEquals("10 coins", screen.text(R.id.balanceText))

        screen.tapChest()
        rig.waitUntil("the new balance") { UserPrefKey.balance.long == 950L }
        assertEquals(1, rig.ads.shown)
        assertEquals(950L, user.balance)
        val chest = screen.requireView().findViewById<ImageView>(R.id.chestBox)
        assertEquals(R.drawable.chest_some_money, shadowOf(chest.drawable).createdFromResId)
        assertEquals(View.VISIBLE, screen.requireView().findViewById<View>(R.id.title).visibility)
        assertEquals("9.5 coins", screen.text(R.id.balanceText))
    }

    @Test
    fun anAttemptIsRefusedWithoutEnoughBalance() {
        val user = payingUser(1_000)
        val screen = rig.show(ChestFragment())
        screen.showSettings()
        // Spent elsewhere in the app meanwhile: the saved balance no longer covers the attempt.
        UserPrefKey.balance.saveLong(50)

        screen.tapChest()
        assertEquals(screen.getString(R.string.error_code_4), ShadowToast.getTextOfLatestToast())
        assertEquals(0, rig.ads.shown)
        assertEquals(1_000L, user.balance)
    }

    @Test
    fun theServersNotEnoughMoneyIsToasted() {
        val user = payingUser(1_000)
        val screen = rig.show(ChestFragment())
        screen.showSettings()
        // The server's balance fell short meanwhile; the saved one still covers the attempt.
        user.balance = 50

        screen.tapChest()
        rig.waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.error_code_4) }
        assertEquals(1, rig.ads.shown)
        assertEquals(50L, user.balance)
    }

    @Test
    fun aNewChestAfterTheViewIsMadeAgainShowsItsOwnPrize() {
        payingUser(1_000)
        // The first roll finds no prize; the second, a medium prize, waits until the chest has opened.
        val opened = CountDownLatch(1)
        var rolls = 0
        rig.server.state.random = object : Random() {
            override fun nextDouble() = if (rolls++ == 0) 0.1 else 0.85.also { opened.await(20, TimeUnit.SECONDS) }
        }
        val screen = rig.show(ChestFragment())
        screen.showSettings()
        screen.tapChest()
        rig.waitUntil("the first prize") { UserPrefKey.balance.long == 900L }

        // The view is made again, as on rotation, and redraws the attempt the fragment kept.
        screen.parentFragmentManager.beginTransaction().detach(screen).commitNow()
        screen.parentFragmentManager.beginTransaction().attach(screen).commitNow()
        screen.requireView().findViewById<View>(R.id.open_new_chest_btn).performClick()
        // Later than the server's least time between attempts.
        rig.server.state.clock = { System.currentTimeMillis() + 5_000 }
        screen.tapChest()
        rig.waitUntil("the chest open, the prize awaited") {
            screen.requireView().findViewById<View>(R.id.attemptProgressBar).visibility == View.VISIBLE
        }
        opened.countDown()
        rig.waitUntil("the medium prize") { screen.text(R.id.main_title_tv_text).startsWith("Medium prize!") }
    }
}
