/*
 * Opens the second tab and checks its list of surveys followed by offers. It then opens an offer
 * in the browser. Finally it walks the main activity's controller through pause, stop, restart,
 * start and resume, expecting the tabs to be replaced by a different MainActivity.
 */
package com.sysalin

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.fragments.PopularFragment
import com.imaylike.fd.R
import com.sysalin.ui.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PopularTest {
    private val t = OffersTestSupport()

    @After
    fun tearDown() = t.stop()

    @Test
    fun surveysThenOffersAndAnOpenedOfferReloadsThePagesOnReturn() {
        val main = t.openOffers()
        // Index 1 is Popular in the tab order that MonlixOffersTest asserts.
        main.findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        val list = t.page<PopularFragment>(main).requireView() as RecyclerView
        // Four surveys, then six offers.
        t.waitUntil("surveys and offers") { list.adapter!!.itemCount == 10 }
        val survey = t.row(list, 0)
        assertEquals("Shopping habits", survey.findViewById<TextView>(R.id.surveyTitle).text.toString())
        assertEquals("3.7", survey.findViewById<TextView>(R.id.surveyReward).text.toString())

        // Position 4 is the first offer, right after the four surveys.
        t.row(list, 4).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).nextStartedActivity.action)

        // Back from the browser the tabs load again.
        val controller = t.controller!!
        controller.pause().stop().restart().start().resume()
        // Passes once the controller holds an activity other than the original main.
        t.waitUntil("the reload") { controller.get() !== main }
        assertNotSame(main, controller.get() as MainActivity)
    }
}
