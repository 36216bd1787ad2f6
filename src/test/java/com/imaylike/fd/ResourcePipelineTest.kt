/*
 * Checks that the test application runs under its own package name and reads its app_name string
 * through the generated R class.
 */
package com.imaylike.fd

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcePipelineTest {

    @Test
    fun appContextReadsItsOwnStringThroughR() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("com.imaylike.fd", context.packageName)
        assertEquals("GLD", context.getString(R.string.app_name))
    }
}
