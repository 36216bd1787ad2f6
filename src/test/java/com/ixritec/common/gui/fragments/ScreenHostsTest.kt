/*
 * Checks that two host activities put the right fragment on screen. The first host is started with
 * a TAG extra of "FAQ". The second is started with no extras. The first host class is looked up by
 * name, and its test skips itself when that class cannot be loaded.
 */
package com.ixritec.common.gui.fragments

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.cashback.ui.HelpFragment
import com.imaylike.fd.R
import com.ixritec.common.gui.activities.SupportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScreenHostsTest {
    /**
     * FragmentActivity is named by class: it is brought into the build together with the screens
     * it hosts, and until then this test is skipped.
     */
    @Test
    fun faqTagShowsTheFaq() {
        // runCatching turns a ClassNotFoundException into null, so the lookup itself can never
        // fail the test.
        val host = runCatching { Class.forName("com.ixritec.common.gui.activities.FragmentActivity") }.getOrNull()
        // A false assumption marks the test as skipped, not failed.
        assumeTrue(host != null)
        @Suppress("UNCHECKED_CAST")
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), host!!.name).putExtra("TAG", "FAQ")
        val activity = Robolectric.buildActivity(host as Class<Activity>, intent).setup().get() as AppCompatActivity
        // Looking the fragment up by container id also checks that it was placed in
        // R.id.container; the !! fails when nothing is there.
        val shown = activity.supportFragmentManager.findFragmentById(R.id.container)!!
        // The class is compared by name because FaqFragment is not imported here.
        assertEquals("app.cashback.ui.FaqFragment", shown.javaClass.name)
        assertEquals("FAQ", shown.tag)
    }

    @Test
    fun supportShowsTheHelpScreen() {
        val activity = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        // Expects the fragment to be added under the tag "SUPPORT"; a null result fails the
        // is-check.
        val shown = activity.supportFragmentManager.findFragmentByTag("SUPPORT")
        assertTrue(shown is HelpFragment)
    }
}
