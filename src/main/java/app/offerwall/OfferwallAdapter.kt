/*
 * Shows offerwall entries in a RecyclerView with a single view type. updateItems diffs the current
 * items against a new list and swaps the list in. bindItem gives each holder its entry, which
 * fills the views through the item setter. It also attaches a click handler that either calls
 * navigateToOfferwall or shows a loading-error toast.
 */
package app.offerwall

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.imaylike.fd.R
import com.ixritec.common.gui.base.StatefulItemAdapter
import app.ui.makeToast
import app.ui.setGoneOrInvisible
import app.ui.setVisibilityAll

internal class OfferwallAdapter(
    private val navigateToOfferwall: (OfferwallDataItem) -> Unit
) : StatefulItemAdapter<OfferwallDataItem, OfferwallAdapter.OfferwallViewHolder>() {
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): OfferwallViewHolder {
        val context = parent.context
        val itemView = View.inflate(context, R.layout.offerwall_item, null)
        return OfferwallViewHolder(itemView)
    }

    /**
     * Every position reports type 0, so one holder layout serves the whole list.
     */
    override fun getItemType(position: Int): Int = 0

    override fun bindItem(holder: OfferwallViewHolder, position: Int) {
        holder.item = getItem(position)
        holder.itemView.setOnClickListener {
            // The item is read when the click happens, not when it is bound; a null item compares
            // as not true and ends in the toast.
            when (holder.item?.isOfferwallAvailable == true) {
                true -> {
                    // Navigation is skipped while OfferwallsFragment.isOfferLaunching is set, so
                    // taps made while that flag is set are ignored.
                    if (!OfferwallsFragment.isOfferLaunching) navigateToOfferwall(holder.item!!)
                }
                false -> makeToast(R.string.offerwalls_loading_error_message)
            }
        }
    }

    fun updateItems(newItems: List<OfferwallDataItem>) {
        // The diff is computed against the old items before they are replaced and dispatched
        // after, so the notifications match the new list.
        val diffUtilResult = DiffUtil.calculateDiff(OfferwallDiffCallback(items, newItems))
        items = ArrayList(newItems)
        diffUtilResult.dispatchUpdatesTo(this)
    }

    /**
     * Класс - ViewHolder элемента оффервола.
     */
    internal class OfferwallViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Данные для отображения.
         */
        var item: OfferwallDataItem? = null
            set(value) {
                field = value
                // A null item only clears the field; the views keep whatever was bound before.
                value?.let { bindItem(it) }
            }
        private val iconView: ImageView = itemView.findViewById(R.id.offerwall_task_icon_iv)
        private val titleView: TextView = itemView.findViewById(R.id.offerwall_task_title_tv)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.offerwall_task_pb)

        private fun bindItem(offerwallItem: OfferwallDataItem) {
            itemView.isEnabled = offerwallItem.isOfferwallAvailable
            listOf(titleView, iconView).setVisibilityAll(offerwallItem.isOfferwallAvailable)
            progressBar.setGoneOrInvisible(offerwallItem.isOfferwallAvailable)
            titleView.text = offerwallItem.name
            iconView.setImageResource(offerwallItem.drawableResId)
        }
    }

    /**
     * Класс, реализующий интерфейс для обработки списков [RecyclerView]
     *
     * @param oldList - старый список.
     * @param newList - новый список.
     */
    private class OfferwallDiffCallback(
        private val oldList: List<OfferwallDataItem>, private val newList: List<OfferwallDataItem>
    ) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // This uses whole data-class equality, so if an entry of the same kind changes
            // availability it counts as a different item. The diff then reports a removal plus an
            // insertion rather than a change.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val (offerwallType1) = oldList[oldItemPosition]
            val (offerwallType2) = newList[newItemPosition]
            return offerwallType1 == offerwallType2
        }

        override fun getNewListSize(): Int = newList.size

        override fun getOldListSize(): Int = oldList.size
    }
}
