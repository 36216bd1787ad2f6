/*
 * Shows a list of offers in a RecyclerView, styled by the theme chosen in the global config.
 * Callers push offers in through addOffers, and then RecyclerView calls onCreateViewHolder and
 * onBindViewHolder for each visible row. Binding fills the holder's text, points, image and fade,
 * and stores the bound offer in the holder. A click then reads that stored offer to open its link
 * and tell MainActivity. Because the click relies on the stored offer, each holder must be bound
 * before it can be clicked.
 */
package app.offers

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.models.Offer
import app.resources.ResourceIds
import app.theme.AppTheme
import app.theme.ColorPalette
import app.theme.TextFormatter
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sysalin.ui.activities.MainActivity
import app.config.GlobalConfig

class OffersAdapter(settings: GlobalConfig?) : RecyclerView.Adapter<OffersAdapter.OfferViewHolder>() {
    private val offers = ArrayList<Offer>()
    /**
     * The theme is resolved once, at construction; a null settings or an unknown themeKey throws
     * NullPointerException here.
     */
    private val adStyle: AppTheme = ColorPalette.themes()[settings!!.themeKey]!!

    /**
     * Appends the offers and never clears the list, so adding the same list twice shows its offers
     * twice; notifyDataSetChanged rebinds every row.
     */
    fun addOffers(it: List<Offer>) {
        offers.addAll(it)
        notifyDataSetChanged()
    }

    /**
     * Position 0 gets type 0 and all others get type 1, but onCreateViewHolder ignores viewType,
     * so both types inflate the same layout.
     */
    override fun getItemViewType(position: Int): Int = when(position) {
        0 -> 0
        else -> 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        return OfferViewHolder(parent.inflate(adStyle.layoutSet.offerLayout, false))
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        TextFormatter.bindText(offers[position].title, holder.titleView)
        TextFormatter.bindText(offers[position].description, holder.descriptionView)
        // With promo points the regular points are shown as the old value
        holder.oldPointsView.setVisibility(if (offers[position].promoPoints != null) View.VISIBLE else View.GONE)
        // For example, with promoPoints 50 and points 30, the row shows "+50" with "+30" as the
        // old value; with no promo it shows "+30" and the old value is hidden.
        if (offers[position].promoPoints != null) {
            holder.pointsView.text = "+" + offers[position].promoPoints
            holder.oldPointsView.text = "+" + offers[position].points
        }
        else
            holder.pointsView.text = "+" + offers[position].points
        holder.currencyView.text = offers[position].currency
        holder.ad = offers[position]
        // Loads the image at 100 by 100 pixels, center-cropped, with a 300 ms cross-fade, and
        // shows the theme's placeholder drawable while it loads.
        Glide.with(holder.itemView.context)
            .load(offers[position].imageUrl)
            .apply(RequestOptions().override(100, 100))
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade(300))
            .placeholder(adStyle.imagePlaceholder
                .let { ContextCompat.getDrawable(holder.itemView.context, it) }
            )
            .into(holder.imageView)

        // Inactive offers are shown faded
        holder.itemView.alpha = if(offers[position].inactive == true) 0.3f else 1.0f
    }

    override fun getItemCount(): Int = offers.size

    class OfferViewHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        val titleView: TextView = v.findViewById(ResourceIds.adTitle)
        val descriptionView: TextView = v.findViewById(ResourceIds.adDescription)
        val pointsView: TextView = v.findViewById(ResourceIds.adPoints)
        val oldPointsView: TextView = v.findViewById(ResourceIds.adOldPoints)
        val currencyView: TextView = v.findViewById(ResourceIds.adCurrency)
        val imageView: ImageView = v.findViewById(ResourceIds.adImage)

        init {
            v.setOnClickListener(this)
        }

        /**
         * This is assigned on every bind, and a click before the first bind throws
         * UninitializedPropertyAccessException.
         */
        lateinit var ad: Offer

        // Opens the offer link and lets the activity know an offer was opened
        override fun onClick(view: View?) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(ad.link)
            view?.let {
                ContextCompat.startActivity(
                    it.context,
                    intent,
                    null
                )
            }
            (view?.context as MainActivity).markOfferOpened(true)
        }
    }
}
