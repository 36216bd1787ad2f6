/*
 * Tests the cybersport screen against the local server, and tests the CybersportTop view on its
 * own. A server starts with each test instance and stops after each test. The first test submits a
 * channel name and waits for the live list to pick it up. The second test builds the view outside
 * an activity and measures an avatar's layout width.
 */
package app.cashback.ui

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.imaylike.fd.R
import com.ixritec.common.gui.util.views.CybersportTop
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import start.Device
import stubs.server.GldServer

@RunWith(RobolectricTestRunner::class)
class CybersportIiTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh server.
     */
    private val server = GldServer.start()

    @After
    fun tearDown() = server.stop()

    /**
     * Rows sit inside LinearLayout children; this reads each row's name text across all of them,
     * in order.
     */
    private fun CybersportTop.names() = children.filterIsInstance<LinearLayout>()
        .flatMap { it.children }.map { it.findViewById<TextView>(R.id.cybersport_top_item_name_tv).text.toString() }.toList()

    @Test
    fun startingAStreamPutsTheUserOnTheLists() {
        signInIi(server)
        val (_, screen) = hostIi(CybersportFragment.newInstance())
        val view = screen.requireView()
        val live = view.findViewById<CybersportTop>(R.id.cybersport_live_top)
        // The live list must be empty before the user starts a stream.
        waitIi { live.names().isEmpty() }

        view.findViewById<EditText>(R.id.edit_text).setText("my_channel")
        // The positive button submits the channel typed above; the lists then refresh from the
        // server.
        view.findViewById<View>(R.id.positive_button).performClick()
        waitIi { live.names() == listOf("my_channel") }
        assertEquals("Your stream is on the list", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("my_channel"), view.findViewById<CybersportTop>(R.id.cybersport_top).names())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.cybersport_user_tv).visibility)
    }

    @Test
    fun avatarsKeepASizeInAViewMadeOutsideAnActivity() {
        Device.prepare()
        val app = RuntimeEnvironment.getApplication()
        // A themed wrapper around the application gives the view the app's theme without an
        // activity.
        val top = CybersportTop(ContextThemeWrapper(app, R.style.AppTheme), null)
        // This is the first row's first item; a 320-pixel-wide screen would expect 320 / 6 = 53 by
        // integer division.
        val icon = (top.getChildAt(0) as LinearLayout).getChildAt(0).findViewById<View>(R.id.cybersport_top_item_icon_iv)
        // A narrow screen: the avatar is a sixth of its width.
        assertEquals(app.resources.displayMetrics.widthPixels / 6, icon.layoutParams.width)
    }
}
