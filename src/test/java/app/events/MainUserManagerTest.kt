/*
 * Checks what MainUserManager.processMainUser does with a main-user reply: it sets the update
 * flag, keeps or drops the user's pay system in both the returned user and UserPrefKey, and
 * returns no user for a failed reply. Each reply is parsed from JSON with Gson, so a test changes
 * only the version code and the pay system.
 */
package app.events

import api.ApiResult
import app.prefs.AppPrefKey
import app.prefs.UserPrefKey
import com.google.gson.Gson
import http.RawResponse
import com.ixritec.common.network.models.main.MainUserResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainUserManagerTest {

    /**
     * Only versionCode and the user's paySystemId vary. The offered paySystems always hold the
     * single entry with id 1, so any other paySystemId names a pay system that is no longer
     * offered. The ApiResult's error part is null.
     */
    private fun reply(versionCode: Int, paySystemId: Long) = ApiResult(
        Gson().fromJson(
            """{"versionCode":$versionCode,"gameName":"G",
               "localization":{"currencies":{"ONE":"coin","FEW":"coins","MANY":"coins"}},
               "user":{"id":7,"refCode":"R7","balance":100,"exp":0,"gained":0,"gainedRef":0,"paySystemId":$paySystemId},
               "paySystems":[{"id":1,"title":"Card"}]}""",
            MainUserResponse::class.java
        ), null
    )

    @Test
    fun updateIsFlaggedOnlyAboveThisBuildsVersionCode() {
        // A reply with 73 leaves updateAvailable off and a reply with 74 sets it, so the threshold
        // lies between these two values.
        MainUserManager.processMainUser(reply(73, 1), null)
        assertFalse(AppPrefKey.updateAvailable.boolean)
        MainUserManager.processMainUser(reply(74, 1), null)
        assertTrue(AppPrefKey.updateAvailable.boolean)
    }

    @Test
    fun aPaySystemNoLongerOfferedIsDropped() {
        val user = MainUserManager.processMainUser(reply(73, 5), null)!!
        assertEquals(-1L, user.selectedPaySystemId)
        assertEquals(-1L, UserPrefKey.psId.long)

        val kept = MainUserManager.processMainUser(reply(73, 1), null)!!
        assertEquals(1L, kept.selectedPaySystemId)
    }

    @Test
    fun aFailedReplyWithoutABodyGivesNoUser() {
        assertNull(MainUserManager.processMainUser(ApiResult(null, RawResponse(500, null)), null))
    }
}
