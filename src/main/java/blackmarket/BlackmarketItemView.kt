/*
 * Builds the row in code, an icon then a text, and fills both in bind. Each bind sets the image,
 * the text and the colour again, so a second bind leaves nothing of the first.
 */
package blackmarket

import ResourceText.ResourceHelper
import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.imaylike.fd.R
import com.ixritec.common.network.models.blackmarket.BlackmarketTopItemDto
import com.squareup.picasso.Picasso

/**
 * One row of the blackmarket top: the card image, then the sum on the card, the chance and the
 * attempt cost.
 */
class BlackmarketItemView(context: Context) : LinearLayout(context) {
    private val icon = ImageView(context)
    private val text = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The icon is a square of 40 dp on each side, converted to px for the layout params.
        val side = ResourceHelper.dpToPx(40)
        addView(icon, LayoutParams(side, side))
        addView(text, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = ResourceHelper.dpToPx(8)
        })
    }

    fun bind(item: BlackmarketTopItemDto, lucky: Boolean) {
        // Without a URL the placeholder is set directly, so no picture from an earlier bind stays.
        if (item.iconUrl != null) {
            Picasso.get().load(item.iconUrl).placeholder(R.drawable.ic_account_help).into(icon)
        } else {
            icon.setImageResource(R.drawable.ic_account_help)
        }
        // The chance is a fraction shown as a percentage, so 0.25 gives 25; a null balance shows
        // as 0.0.
        text.text = ResourceHelper.getString(
            R.string.blackmarket_top_item_text,
            item.balance ?: 0.0,
            item.chance * 100,
            item.cost
        )
        text.setTextColor(
            ResourceHelper.getColor(
                if (lucky) R.color.blackmarket_lucky_label_color else R.color.blackmarket_unlucky_label_color
            )
        )
    }
}
