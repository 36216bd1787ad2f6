/*
 * Binds the two onboarding card kinds through OnboardingAdapter and checks what each shows, and
 * that its button runs the item's lambda. An action item fills the four labelled marks and shows
 * the info block. A details item hides that block and shows its image instead.
 */
package app.cashback.ui

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.items.ActionListItem
import app.items.DetailsItem
import app.payout.giftcode.OnboardingAdapter
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingIiTest {

    /**
     * Builds a real activity for a themed context and uses a FrameLayout as parent. It then
     * creates and binds the holder for that position's view type, as a RecyclerView would.
     */
    private fun bind(adapter: OnboardingAdapter, position: Int): View {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val holder = adapter.createViewHolder(FrameLayout(activity), adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    @Test
    fun cardsShowTheirPartsAndButtonsRunTheirActions() {
        // These flags are set only by the items' lambdas, so a click can be seen to reach them.
        var acted = false
        var detailed = false
        val adapter = OnboardingAdapter(
            listOf(
                ActionListItem("Earn", R.drawable.ic_up, listOf("Tasks" to "40%", "Games" to "30%", "Chest" to "20%", "Friends" to "10%"), "Start") { acted = true },
                DetailsItem("Payouts", R.drawable.ic_up, R.drawable.ic_down, "Next") { detailed = true }
            )
        )

        val action = bind(adapter, 0)
        assertEquals("Friends", action.findViewById<TextView>(R.id.mark_fourth_tv).text.toString())
        assertEquals("40%", action.findViewById<TextView>(R.id.mark_first_interest_tv).text.toString())
        assertEquals(View.VISIBLE, action.findViewById<View>(R.id.onboarding_info_cl).visibility)
        action.findViewById<Button>(R.id.button).performClick()
        assertTrue(acted)

        val details = bind(adapter, 1)
        assertEquals(View.GONE, details.findViewById<View>(R.id.onboarding_info_cl).visibility)
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.onboarding_item_iv).visibility)
        details.findViewById<Button>(R.id.button).performClick()
        assertTrue(detailed)
    }
}
