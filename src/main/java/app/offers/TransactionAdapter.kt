/*
 * Shows a list of transactions in a RecyclerView, where rows that have sub-items can expand to
 * list them with status icons and a progress ring. `getItemViewType` sorts rows into type 0 (no
 * sub-items) or type 1, which picks the layout in `onCreateViewHolder` and decides whether
 * `onBindViewHolder` binds progress and expansion. Expanded rows are remembered by transaction id
 * in `expandedIds`, so a recycled holder gets its state back on bind. A click toggles that set and
 * rebuilds the sub-item views through `bindSubItems`.
 */
package app.offers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.config.GlobalConfig
import app.models.Transaction
import app.resources.ColorResourceIds
import app.resources.ResourceIds
import app.theme.AppTheme
import app.theme.ColorPalette
import app.theme.TextFormatter
import com.bumptech.glide.Glide
import com.sysalin.ui.components.squareprogressbar.SquareProgressView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.math.BigDecimal
import kotlin.math.floor

class TransactionAdapter(
    private var dataSource: ArrayList<Transaction>,
    private var theme: AppTheme,
    private var config: GlobalConfig
) : RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder>() {
    /**
     * Holds ids rather than positions, so expansion follows the transaction itself.
     */
    private val expandedIds = mutableSetOf<String>()

    /**
     * The nullable views are found with `findViewById`, so a layout that lacks them still binds
     * and the `?.` calls on them do nothing.
     */
    class TransactionViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val titleView: TextView = v.findViewById(ResourceIds.title)
        val transactionIdView: TextView = v.findViewById(ResourceIds.transactionId)
        val statusView: TextView = v.findViewById(ResourceIds.status)
        val payoutView: TextView = v.findViewById(ResourceIds.payout)
        val progressView: SquareProgressView? = v.findViewById(ResourceIds.progress)
        val percentView: TextView? = v.findViewById(ResourceIds.percent)
        val imageView: ImageView = v.findViewById(ResourceIds.transactionImage)
        val expandedContainer: LinearLayout? = v.findViewById(ResourceIds.expandedContainer)
        val countView: TextView? = v.findViewById(ResourceIds.count)
        val scrollView: ScrollView? = v.findViewById(ResourceIds.scrollView)
        var transactionId: String = ""

        // Styles the progress ring once per holder instead of on every bind.
        init {
            progressView?.setWidthInDp(3)
            progressView?.setColor(ContextCompat.getColor(v.context, ColorResourceIds.progressColor))
            progressView?.setRoundedCorners(true, 8F)
        }
    }

    /**
     * `i` is the view type from `getItemViewType`: 0 uses the simple layout and 1 the expandable
     * one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): TransactionViewHolder {
        // Rows without sub-items use the simple layout
        val layout = if (i == 0) theme.transactionStyle.simpleItemLayout else theme.transactionStyle.expandableItemLayout
        return TransactionViewHolder(parent.inflate(layout, false))
    }

    /**
     * The container is emptied before anything is added, so recycled holders and repeated toggles
     * never pile up duplicate sub-rows. A collapsed row is left empty.
     */
    private fun bindSubItems(
        holder: TransactionViewHolder,
        payment: Transaction,
        isExpanded: Boolean
    ) {
        // Inflate sub-items (fresh each time)
        holder.expandedContainer?.removeAllViews()

        if (isExpanded) {
            for (i in payment.items.indices) {

                val subView = LayoutInflater.from(holder.itemView.context)
                    .inflate(theme.transactionStyle.subItemLayout, null)

                val name = subView.findViewById<TextView>(ResourceIds.name)
                // The name is capped at half the row's width, e.g. a 1080 px row gives 540 px. It
                // is set once laid out, as a new holder is bound before it is measured.
                name.post { name.maxWidth = (holder.itemView.width * 0.5).toInt() }
                val tick = subView.findViewById<ImageView>(ResourceIds.tick)
                val date = subView.findViewById<TextView>(ResourceIds.date)
                val line = subView.findViewById<ImageView>(ResourceIds.line)

                name.text = payment.items[i].name
                date.text = payment.items[i].date
                // Only an exact "credited" status gets the credited icon; any other status gets
                // the pending one.
                Glide.with(holder.itemView.context)
                    .load(ContextCompat.getDrawable(holder.itemView.context,
                        if (payment.items[i].status
                                .contentEquals("credited")
                        ) theme.transactionStyle.creditedIcon else theme.transactionStyle.pendingIcon
                    ))
                    .into(tick)

                // Hides the connector line under the last sub-item so it does not point past the
                // end of the list.
                if (i == payment.items.size - 1) line.visibility = View.GONE

                holder.expandedContainer?.addView(subView)
            }
        }
    }

    /**
     * Sets the container and scroll visibility and shows a collapse or expand arrow at the end of
     * the percent view.
     */
    private fun updateArrow(holder: TransactionViewHolder, isExpanded: Boolean) {
        holder.expandedContainer?.visibility = if (isExpanded) View.VISIBLE else View.GONE
        holder.scrollView?.visibility = if (isExpanded) View.VISIBLE else View.GONE
        val arrow = ContextCompat.getDrawable(
            holder.itemView.context,
            if (isExpanded) theme.transactionStyle.collapseArrow else theme.transactionStyle.expandArrow
        )
        holder.percentView?.setCompoundDrawablesWithIntrinsicBounds(
            null, null, arrow, null
        )
    }

    /**
     * Flips the stored state for the clicked transaction, updates the arrow and visibility, then
     * rebuilds the sub-items to match. `index` is the position captured when the row was bound.
     */
    private val onItemClick: (Int, TransactionViewHolder, View) -> Unit = { index, viewHolder, _ ->
        val currentlyExpanded = expandedIds.contains(dataSource[index].id)
        val isExpanded = !currentlyExpanded

        viewHolder.expandedContainer?.visibility = if (isExpanded) View.VISIBLE else View.GONE
        viewHolder.scrollView?.visibility = if (isExpanded) View.VISIBLE else View.GONE

        val arrow = ContextCompat.getDrawable(
            viewHolder.itemView.context,
            if (isExpanded) theme.transactionStyle.collapseArrow else theme.transactionStyle.expandArrow
        )
        viewHolder.percentView?.setCompoundDrawablesWithIntrinsicBounds(
            null, null, arrow, null
        )

        // Keep the list from stealing touches while the sub-items scroll
        viewHolder.scrollView?.apply {
            // Asks the ancestor three parents up not to intercept the touch. Returning false lets
            // the scroll view still handle it.
            setOnTouchListener { view, _ ->
                view.parent.parent.parent.requestDisallowInterceptTouchEvent(true)
                performClick()
                false
            }
        }

        if (isExpanded)
            expandedIds.add(dataSource[index].id) else expandedIds.remove(dataSource[index].id)

        bindSubItems(viewHolder, dataSource[index], isExpanded)
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, i: Int) {
        // Always bind main details
        TextFormatter.bindText(
            dataSource[i].title,
            holder.titleView
        )
        // The payout passes through its string form into a BigDecimal and is printed with the
        // currency after a space.
        holder.payoutView.text = "${
            BigDecimal(
                dataSource[i].payout.toString()
            ).toString()
        } ${dataSource[i].currency}"
        holder.statusView.text = dataSource[i].status.toString()
        holder.statusView.typeface = ResourcesCompat.getFont(
            holder.itemView.context,
            theme.transactionStyle.statusFont
        )
        // Looks up the current theme mode and then the status; both entries must exist or the `!!`
        // throws.
        holder.statusView.background = ContextCompat.getDrawable(
            holder.itemView.context,
            ColorPalette.statusBackgrounds[config.themeMode]?.get(dataSource[i].status)!!
        )
        holder.statusView.setTextColor(
            ContextCompat.getColor(
                holder.itemView.context,
                ColorPalette.statusTextColors[config.themeMode]?.get(dataSource[i].status)!!
            )
        )
        holder.transactionId = dataSource[i].id
        holder.transactionIdView.text = dataSource[i].id
        Glide.with(holder.itemView.context)
            .load(dataSource[i].image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade(300)).placeholder(
                ContextCompat.getDrawable(holder.itemView.context, theme.imagePlaceholder))
            .into(holder.imageView)

        // Only rows with sub-items show the ring, the count and the expand arrow.
        if (holder.itemViewType == 1) {
            holder.percentView?.visibility = View.VISIBLE

            // Update progress ring
            var count = 0
            // Counts sub-items whose status is anything but "clicked".
            for (k in dataSource[i].items)
                if (!k.status.contentEquals("clicked")) count++

            holder.countView?.text = "$count/${dataSource[i].items.size}"

            // The result is the share of counted sub-items, rounded down, e.g. 2 of 3 gives 66.0.
            // A type 1 row always has at least one item, so the division is never by zero.
            val progress = floor((count.toDouble() / dataSource[i].items.size * 100))

            holder.progressView?.setProgress(progress)

            // Restores a recycled holder to the state stored for this transaction.
            val isExpanded = expandedIds.contains(dataSource[i].id)

            // Bind sub-items with current state
            bindSubItems(holder, dataSource[i], isExpanded)

            // Update arrow based on current state
            updateArrow(holder, isExpanded)

            // Set click listener
            holder.itemView.setOnClickListener { itemView: View ->
                onItemClick(
                    i,
                    holder,
                    itemView
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val payment = dataSource[position]
        // An empty item list makes a simple row; one or more items make an expandable row.
        return if (payment.items.size == 0) 0 else 1
    }

    override fun getItemCount(): Int = dataSource.size

    /**
     * Swaps in the new list and reports only the extra tail as inserted, e.g. going from 10 to 15
     * items inserts 5 at position 10. Rows before the old size are not rebound.
     */
    fun updateData(arrayList: ArrayList<Transaction>) {
        val oldSize = dataSource.size
        dataSource = arrayList
        dataSource.size.also {
            notifyItemRangeInserted(oldSize,
                it - oldSize
            )
        }
    }
}
