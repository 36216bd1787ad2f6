/*
 * Binds onboarding pages from a fixed list into one shared layout, onboarding_item_view, in one of
 * two modes chosen by item class. A DetailsItem page shows a large image and hides the info block.
 * An ActionListItem page hides that image, shows the info block and fills four label/value rows.
 * Each mode wires the single button to its own click handler, which casts the item back and
 * invokes its callback.
 */
package app.payout.giftcode

import app.items.ActionListItem
import app.items.DetailsItem
import app.items.OnboardingItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.imaylike.fd.R.id as ResourceIds
import app.ui.hide
import app.ui.show
import com.imaylike.fd.R
import com.ixritec.common.gui.base.ItemViewHolder

class OnboardingAdapter(private val items: List<OnboardingItem>) : RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * This is wired only from the ActionListItem branch of onBindViewHolder, so the cast holds
     * there.
     */
    private fun onActionClick(item: OnboardingItem, view: View) {
      (item as ActionListItem).action()
    }

    /**
     * This is called only from the DetailsItem branch, so this cast holds as well.
     */
    private fun onDetailsClick(item: OnboardingItem, view: View) {
        (item as DetailsItem).details()
    }

    // This method is called when binding the data to the views
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView

        // Определение типа и настройка view в зависимости от класса item
        if (item is DetailsItem) {
            view.findViewById<TextView>(ResourceIds.onboarding_title_tv).text = item.title
            // Both branches set the visibility of the large image and of the info block, because a
            // recycled holder may arrive still showing the other mode.
            view.findViewById<ImageView>(ResourceIds.onboarding_item_iv).show()
            view.findViewById<ConstraintLayout>(ResourceIds.onboarding_info_cl).hide()
            view.findViewById<ImageView>(ResourceIds.onboarding_item_iv).setImageResource(item.imageRes)
            view.findViewById<ImageView>(ResourceIds.onboarding_info_iv).setImageResource(item.secondImageRes)
            view.findViewById<Button>(ResourceIds.button).text=item.buttonText
            view.findViewById<Button>(ResourceIds.button).setOnClickListener { onDetailsClick(item,it) }
        } else if (item is ActionListItem) {
            view.findViewById<TextView>(ResourceIds.onboarding_title_tv).text = item.title
            view.findViewById<ImageView>(ResourceIds.onboarding_info_iv).setImageResource(item.imageRes)
            view.findViewById<ImageView>(ResourceIds.onboarding_item_iv).hide()
            view.findViewById<ConstraintLayout>(ResourceIds.onboarding_info_cl).show()

            // Each mark label is paired with its value view in first-to-fourth order. The loop
            // fills pair i from item.details[i], so details must hold at least four pairs: extra
            // pairs are ignored, and fewer throw an index exception.
            val numbersArray = arrayOf(
                view.findViewById<TextView>(ResourceIds.mark_first_tv) to view.findViewById<TextView>(ResourceIds.mark_first_interest_tv),
                view.findViewById<TextView>(ResourceIds.mark_second_tv) to view.findViewById<TextView>(ResourceIds.mark_second_interest_tv),
                view.findViewById<TextView>(ResourceIds.mark_third_tv) to view.findViewById<TextView>(ResourceIds.mark_third_interest_tv),
                view.findViewById<TextView>(ResourceIds.mark_fourth_tv) to view.findViewById<TextView>(ResourceIds.mark_fourth_interest_tv))
            // Example: details[1] = ("B", "10%") puts "B" in mark_second_tv and "10%" in
            // mark_second_interest_tv.
            for ((index, views) in numbersArray.withIndex()) {
                val detail = item.details[index]
                views.first.text = detail.first
                views.second.text = detail.second
            }

            //Кнопка
            view.findViewById<Button>(ResourceIds.button).text=item.buttonText
            // Replacing the listener on each bind keeps a reused button from invoking the previous
            // page's callback.
            view.findViewById<Button>(ResourceIds.button).setOnClickListener { onActionClick(item,it) }
        }
    }

    // This method returns the total number of items in the list
    override fun getItemCount(): Int {
        return items.size
    }

    // This method is called when creating a new view holder for each list item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Use a layout inflater to inflate the list item layout
        val view = LayoutInflater.from(parent.context).inflate(R.layout.onboarding_item_view, parent, false)

        // Return a new view holder instance
        return ItemViewHolder(view)
    }
}
