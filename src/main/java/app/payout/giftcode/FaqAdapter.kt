/*
 * Shows a mixed FAQ list in a RecyclerView. getItemViewType maps ActionItem to 0, ExpandableItem
 * to 1 and ImageItem to 2, and createItemView builds the matching root view. FaqViewHolder looks
 * up the expandable-row child views once, and bind fills them for each item type. A click on any
 * row goes through handleItemClick, which either runs the item's action or flips an
 * ExpandableItem's isExpanded flag and rebinds that row, so the expanded state lives in the item
 * objects, not in the views.
 */
package app.payout.giftcode

import app.items.ActionItem
import app.items.ExpandableItem
import app.items.ImageItem
import app.items.ListItem
import android.graphics.Typeface
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.events.highlightText
import app.events.setMarkdown
import ResourceText.ResourceHelper
import app.styles.Placeholder
import app.ui.setGoneOrInvisible
import com.imaylike.fd.R

class FaqAdapter(private val items: MutableList<ListItem>) : RecyclerView.Adapter<FaqAdapter.FaqViewHolder>() {

/**
 * For an ExpandableItem the flag is flipped first, then notifyItemChanged makes the adapter rebind
 * that position. bind reads the new flag there; without the notify the row would keep its old
 * look.
 */
private fun handleItemClick(item: ListItem, adapter: FaqAdapter, position: Int, view: View) {
        when (item) {
            is ExpandableItem -> {
                item.isExpanded = !item.isExpanded
                adapter.notifyItemChanged(position)
            }
            is ActionItem -> {
                item.action()
            }
            // Image items ignore clicks
            is ImageItem -> {}
        }
    }

    /**
     * Appends an ImageItem to the end of the shared items list; no notify call is made here.
     */
    fun addItem(imageRes: Int, placeholder: Placeholder) {
        items.add(ImageItem(imageRes, placeholder))
    }

    /**
     * The viewType comes from getItemViewType. 0 gives a bold, centered 12sp TextView styled with
     * TextViewHelpLinks and 9dp padding on every side. 1 inflates item_faq without attaching it to
     * the parent, and any other value gives a bare ImageView.
     */
    private fun createItemView(group: ViewGroup, viewType: Int): View {
        return when (viewType) {

            0 -> {
                val width = ViewGroup.LayoutParams.MATCH_PARENT
                val height = ViewGroup.LayoutParams.WRAP_CONTENT
                TextView(ContextThemeWrapper(group.context, R.style.TextViewHelpLinks)).apply {
                    id = View.generateViewId()

                    layoutParams = LinearLayout.LayoutParams(width, height).apply {
                        gravity = Gravity.CENTER
                    }
                    // Добавляем внутренние отступы
                    val padding = ResourceHelper.dpToPx(9)
                    setPadding(padding, padding, padding, padding)

                    // Устанавливаем размер текста
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

                    // Устанавливаем стиль текста
                    setTypeface(null, Typeface.BOLD)
                }
            }
            1 -> LayoutInflater.from(group.context).inflate(R.layout.item_faq, group, false)
            else -> ImageView(group.context)
        }
    }

    /**
     * The when has no else branch, so it compiles only because these three types cover every
     * ListItem. The returned numbers must stay in step with the cases in createItemView.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is ActionItem -> 0
            is ExpandableItem -> 1
            is ImageItem -> 2
        }
    }

    /**
     * The listener is set again on every bind, so a recycled view never keeps the previous item's
     * handler. The position it passes is the one at bind time.
     */
    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)

        // Обработчик кликов
        holder.itemView.setOnClickListener {
            handleItemClick(item, this, position, it)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
        return FaqViewHolder(createItemView(parent, viewType))
    }

    /**
     * The four lookups run once per holder and only find views in the item_faq layout. For the
     * plain TextView and ImageView roots they are null, hence the nullable types and ?. calls in
     * bind.
     */
    inner class FaqViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView? = itemView.findViewById(R.id.item_title)
        private val yearView: TextView? = itemView.findViewById(R.id.sub_item_year)
        private val subItemView: View? = itemView.findViewById(R.id.sub_item)
        private val expandButton: ImageView? = itemView.findViewById(R.id.btnCollapse)

        fun bind(item: ListItem) {
            when (item) {
                is ExpandableItem -> {
                    // Отображаем или скрываем дополнительные данные
                    val collapsed = !item.isExpanded
                    // The answer is gone while the question is collapsed.
                    subItemView?.setGoneOrInvisible(collapsed)

                    // Устанавливаем заголовок элемента
                    titleView?.setMarkdown(item.question)
                    yearView?.highlightText(item.answer, textColor = ResourceHelper.getColor(R.color.support_faq_link_span_color))
                                        // Изменяем иконку в зависимости от состояния
                    if (collapsed) {
                        expandButton?.setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_faq_plus))
                    } else {
                        expandButton?.setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_faq_minus))
                    }
                }
                is ActionItem -> {
                    (itemView as? TextView)?.setText(item.title)
                }
                is ImageItem -> {
                    (itemView as ImageView).apply {
                        // The cast relies on view type 2 creating an ImageView. adjustViewBounds
                        // with FIT_END keeps the image's aspect ratio and aligns it to the bottom
                        // end.
                        setImageResource(item.imageRes)
                        adjustViewBounds = true
                        scaleType = ImageView.ScaleType.FIT_END
                        val width = ViewGroup.LayoutParams.MATCH_PARENT
                        val height = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParams = LinearLayout.LayoutParams(width, height).apply {
                            // The placeholder is read but no margins are applied
                            item.placeholder
                        }
                    }
                }
            }
        }
    }
}
