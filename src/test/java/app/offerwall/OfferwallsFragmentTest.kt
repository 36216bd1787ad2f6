/*
 * Checks the offerwalls screen: one tile per provider, what a tile tap opens, the offline and
 * stream-volume dialogs, the hints dialog, and a failed Tapjoy request ending its loading. Most
 * tests host the fragment through hostFragment. One test launches real screens through Screens to
 * record the order in which they open. After each test, TwitchStreamManager's static volume is
 * reset to null through reflection, so one test's stream does not leak into the next.
 */
package app.offerwall

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import com.imaylike.fd.R
import app.twitch.player.TwitchStreamManager
import io.adjoe.sdk.AdjoeActivity
import quanofen.TapjoyAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import start.Device
import start.Screens

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class OfferwallsFragmentTest {

    @After
    fun noStreamVolume() = setStreamVolume(null)

    private fun openScreen() = hostFragment(OfferwallsFragment.newInstance())

    /**
     * The field is set with a null receiver, so it must be static. The tests treat a non-null
     * value as a stream playing at that volume.
     */
    private fun setStreamVolume(volume: Double?) =
        TwitchStreamManager::class.java.getDeclaredField("volume").apply { isAccessible = true }.set(null, volume)

    @Test
    fun listsATilePerProviderWithItsOfferwallReady() {
        val (_, screen) = openScreen()
        val tiles = screen.tiles()
        assertEquals(
            setOf("Diamond tasks", "Silver tasks", "Ruby tasks", "Magic tasks", "Emerald tasks", "Royal tasks", "More tasks", "Special tasks"),
            tiles.keys
        )
        assertTrue(tiles.values.all { it.titleShown() })
    }

    @Test
    fun tappingAReadyTileOpensThatProvidersWall() {
        val (activity, screen) = openScreen()
        screen.tiles().getValue("Emerald tasks").performClick()
        assertEquals(AdjoeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(OfferwallsFragment.isOfferLaunching)
    }

    @Test
    fun afterAWallScreenClosesAnotherTileOpens() {
        Device.prepare()
        // Screens launches the host itself, so it can record each screen that opens in its
        // history.
        val screens = Screens().launch(Intent(RuntimeEnvironment.getApplication(), TestHostActivity::class.java))
        val screen = OfferwallsFragment.newInstance()
        (screens.top as TestHostActivity).supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // Each settle lets the posted launch finish before the next tile is tapped.
        screens.settle()
        screen.tiles().getValue("Special tasks").performClick()
        screens.settle()
        screen.tiles().getValue("Royal tasks").performClick()
        screens.settle()
        screen.tiles().getValue("Diamond tasks").performClick()
        screens.settle()
        // There is one OfferWallScreen per tap after the host, so no tap was swallowed by the one
        // before it.
        assertEquals(listOf("TestHostActivity", "OfferWallScreen", "OfferWallScreen", "OfferWallScreen"), screens.history)
    }

    @Test
    fun aFailedOfferwallRequestEndsItsLoading() {
        val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        val tapjoy = TapjoyAdapter()
        // A blank SDK key: Tapjoy does not connect, so the offerwall request fails.
        tapjoy.setUp(activity, "user-1", mapOf("sdkKey" to ""))
        // Settling between setUp and prepare lets the failed connection come back before the
        // offerwall is requested.
        settle()
        tapjoy.prepare(activity)
        settle()
        assertFalse(tapjoy.isLoading())
    }

    @Test
    fun offlineTapShowsTheNoInternetDialogAndOpensNothing() {
        val (activity, screen) = openScreen()
        // Going offline after the screen opens means the check is made on the tap itself.
        Device.setOnline(false)
        screen.tiles().getValue("Diamond tasks").performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("No internet connection. Check your network and try again.", shadowOf(dialog).message.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun adjoeWarningComesFirstWhileAStreamPlays() {
        setStreamVolume(0.4)
        val (activity, screen) = openScreen()
        screen.tiles().getValue("Emerald tasks").performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Before you play", shadowOf(dialog).title.toString())
        // The stream volume of 0.4 shows up as 40% in the warning.
        assertTrue(shadowOf(dialog).message.toString().contains("40%"))
        assertNull(shadowOf(activity).nextStartedActivity)

        // Only confirming the warning goes on to the wall's activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(AdjoeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun hintsButtonShowsTheHintsWithTheAppsWords() {
        // This is set before the screen opens, since the hints are built with these currency
        // words.
        app.events.currencyMap = mapOf("ONE" to "coin", "FEW" to "coins", "MANY" to "coins")
        val (_, screen) = openScreen()
        screen.requireView().findViewById<View>(R.id.allTasksButton).performClick()
        val texts = Screens.allTexts(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).view)
        assertEquals("How tasks work", texts.first())
        // The title plus seven more texts, the first of which is a bullet line.
        assertEquals(8, texts.size)
        assertTrue(texts[1].startsWith("\u2022 GLD shows tasks from partner offer walls."))
    }
}
