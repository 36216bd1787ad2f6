/*
 * Checks MonlixOffers.start. With an app id, it opens the loading screen and then three tabs in
 * the server's order. Without build(), or with no app id, it throws and starts no activity.
 */
package com.sysalin

import app.resources.MonlixOffers
import com.google.android.material.tabs.TabLayout
import com.imaylike.fd.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MonlixOffersTest {
    private val t = OffersTestSupport()

    @After
    fun tearDown() = t.stop()

    @Test
    fun startOpensTheLoadingScreenThenTheTabsInTheServersOrder() {
        val main = t.openOffers()
        val tabs = main.findViewById<TabLayout>(R.id.monlix_tablayout)
        // The tabs appear only after the loading screen has finished, so the test waits for all
        // three.
        t.waitUntil("tabs") { tabs.tabCount == 3 }
        // The app's SORTED_FRAGMENTS is [1, 0, 2].
        assertEquals(listOf("Offers", "Popular", "History"), (0 until 3).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun startIsRefusedWithoutBuildOrAppId() {
        // No build() has happened yet in this test, because OffersTestSupport clears the kept
        // instance on creation, so start throws.
        assertThrows(Exception::class.java) { MonlixOffers.start(t.host) }
        // This build sets a user id but no app id.
        MonlixOffers.Builder().setUserId("user-1").build(t.host)
        val refused = assertThrows(Exception::class.java) { MonlixOffers.start(t.host) }
        assertEquals("You must supply appId to MonlixOffers.", refused.message)
        // Neither refused start may leave a started activity behind on the host.
        assertNull(shadowOf(t.host).nextStartedActivity)
    }
}
