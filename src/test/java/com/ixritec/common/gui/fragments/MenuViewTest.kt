/*
 * Runs MenuView inside a Robolectric activity. Each test first lays the column out at a chosen
 * pixel height through column(), then checks one behaviour: hiding a blank subtitle, rebuilding an
 * item's view tree when it is restyled, adding optional items, and switching a short column to
 * compact margins and corner radii. column() idles the main looper, so measure and layout have
 * already run when the assertions read margins or styles.
 */
package com.ixritec.common.gui.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.ixritec.gui.menu.MenuView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main menu's column of cards (menu_new's menuRecyclerView). */
@RunWith(RobolectricTestRunner::class)
class MenuViewTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** The column laid out heightPx high, at density 1 (1dp = 1px). */
    private fun column(heightPx: Int): MenuView {
        val menu = MenuView(activity, null)
        // The width stays at 320px and only the height varies, which is what decides compact mode.
        // setContentView replaces the earlier content, so when a test calls column twice only the
        // last column stays attached.
        activity.setContentView(FrameLayout(activity).apply { addView(menu, FrameLayout.LayoutParams(320, heightPx)) })
        // Runs the pending main-thread tasks, so the column has been measured and laid out before
        // the caller reads it.
        shadowOf(Looper.getMainLooper()).idle()
        return menu
    }

    private fun View.topMargin() = (layoutParams as ViewGroup.MarginLayoutParams).topMargin

    @Test
    fun blankSubtitleIsHidden() {
        val item = column(600).payoutsMenuItem
        item.setSubtitleText("Get your reward")
        assertEquals("Get your reward", item.getSubtitleText())
        // Finds the subtitle by the text it shows; single() fails if no view or more than one view
        // shows that text.
        val subtitle = arrayListOf<View>().also { item.findViewsWithText(it, "Get your reward", View.FIND_VIEWS_WITH_TEXT) }.single()
        assertEquals(View.VISIBLE, subtitle.visibility)
        // An empty subtitle sets GONE rather than INVISIBLE, so the view takes no space.
        item.setSubtitleText("")
        assertEquals(View.GONE, subtitle.visibility)
    }

    @Test
    fun restyledItemsMoveTheirViewsIntoTheNewLayout() {
        val item = column(600).payoutsMenuItem
        // The icon to the end: the card is built again around the same four views.
        item.setStyle(item.getStyle().copy(iconPosition = 1))
        assertEquals(1, item.childCount)
        // The card holds one container, and that container holds the item's four views.
        assertEquals(4, ((item.getChildAt(0) as CardView).getChildAt(0) as ViewGroup).childCount)
        // Out of the card: the views sit in the item itself.
        item.setStyle(item.getStyle().copy(isInsideCard = false))
        assertEquals(4, item.childCount)
        assertTrue((0 until item.childCount).none { item.getChildAt(it) is CardView })
    }

    @Test
    fun optionalItemsAreAppendedWhenShown() {
        val menu = column(600)
        assertEquals(4, menu.childCount)
        menu.setCybersportMenuItemVisible(true)
        // The shown item is appended last, as the fifth child at index 4.
        assertEquals(5, menu.childCount)
        assertEquals(menu.cybersportMenuItem, menu.getChildAt(4))
        menu.setCybersportMenuItemVisible(false)
        // Hiding is checked through visibility; the item property is nullable, so the !! is
        // needed.
        assertEquals(View.GONE, menu.cybersportMenuItem!!.visibility)
        menu.setSkinsMenuItemVisible(true)
        menu.setSkinsMenuItemVisible(false)
        assertEquals(View.GONE, menu.skinsMenuItem!!.visibility)
    }

    @Test
    fun cardsUnder50dpMakeTheColumnCompact() {
        val roomy = column(600)
        // At 600px every card has at least 50px, so the normal 8px top margin stays.
        assertEquals(8, roomy.accountMenuItem.topMargin())
        // 4 cards with 16px of margins each in 200px: each is under 50px.
        val tight = column(200)
        // 200px minus 4 × 16px of margins leaves 136px, which is 34px per card. That is under 50,
        // so the margin drops to 4 and every item's corner radius drops to 2.
        assertEquals(4, tight.accountMenuItem.topMargin())
        assertTrue(tight.itemsList.all { it.getStyle().foregroundCornerRadius == 2f })
    }
}
