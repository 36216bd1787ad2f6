/*
 * Checks that the update popup appears for a profile version code of 74 but not 73, and that its
 * button opens the store page. profile feeds a parsed profile with the given version code to
 * MainUserManager. showIfAvailable then returns the popup, or null when none is shown.
 */
package app.cashback.ui

import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import api.ApiResult
import app.events.MainUserManager
import com.google.gson.Gson
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseActivity
import com.ixritec.common.network.models.main.MainUserResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UpdatePopupIiTest {
    private val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()

    /**
     * Only versionCode varies between calls; the rest of the profile stays the same.
     */
    private fun profile(versionCode: Int) = MainUserManager.processMainUser(
        ApiResult(
            Gson().fromJson(
                """{"versionCode":$versionCode,"updateUrl":"","gameName":"G",
                   "localization":{"currencies":{"ONE":"coin","FEW":"coins","MANY":"coins"}},
                   "user":{"id":7,"refCode":"R7","balance":0,"exp":0,"gained":0,"gainedRef":0}}""",
                MainUserResponse::class.java
            ), null
        ), null
    )

    @Test
    fun shownOnlyAboveThisBuildsVersionCode() {
        profile(73)
        assertNull(UpdatePopup.showIfAvailable(activity))

        profile(74)
        // One above gives a popup that is already showing.
        assertTrue(UpdatePopup.showIfAvailable(activity)!!.isShowing())
    }

    @Test
    fun updateOpensTheStorePage() {
        profile(80)
        UpdatePopup.showIfAvailable(activity)
        // The popup is found through the application's shadow, which records the latest
        // PopupWindow.
        val popup: PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        popup.contentView.findViewById<View>(R.id.buttonUpdate).performClick()

        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store URI names the app's own package.
        assertEquals("market://details?id=com.imaylike.fd", store.dataString)
    }
}
