/*
 * Checks that UserPrefKey.clearKeys resets user keys such as userRefCode to an empty string but
 * keeps the stored isFirstRun value.
 */
package app.prefs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefKeysTest {

    @Test
    fun clearKeysRemovesUserKeysButKeepsFirstRun() {
        UserPrefKey.isFirstRun.saveBoolean(false)
        UserPrefKey.userRefCode.saveString("R7")
        UserPrefKey.clearKeys()
        assertFalse(UserPrefKey.isFirstRun.boolean!!)
        assertEquals("", UserPrefKey.userRefCode.string)
    }
}
