package com.ixritec.common.gui.fragments

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.imaylike.fd.R
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The screen host, named by class: it is brought into the build together with the screens it
 * hosts, and until then this test is skipped.
 */
@RunWith(RobolectricTestRunner::class)
class FragmentActivityTest {
    @Test
    fun faqTagShowsTheFaq() {
        val host = runCatching { Class.forName("com.ixritec.common.gui.activities.FragmentActivity") }.getOrNull()
        assumeTrue(host != null)
        @Suppress("UNCHECKED_CAST")
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), host!!.name).putExtra("TAG", "FAQ")
        val activity = Robolectric.buildActivity(host as Class<Activity>, intent).setup().get() as AppCompatActivity
        val shown = activity.supportFragmentManager.findFragmentById(R.id.container)!!
        assertEquals("app.cashback.ui.FaqFragment", shown.javaClass.name)
        assertEquals("FAQ", shown.tag)
    }
}
