/*
 * Checks that TitleStyle, given a set-up activity and a root that holds a TextView with the title
 * id, sets that view's text colour to the main text colour resource. The style is driven directly
 * through onViewCreated, with null as its third argument, so no fragment is involved.
 */
package app.styles

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.imaylike.fd.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenSkinTest {

    @Test
    fun titleSkinColoursTheScreensTitle() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val title = TextView(activity).apply { id = R.id.title_tv }
        val root = FrameLayout(activity).apply { addView(title) }

        TitleStyle().onViewCreated(activity, root, null)

        assertEquals(ContextCompat.getColor(activity, R.color.text_main_color), title.currentTextColor)
    }
}
