/*
 * Shows a list of campaigns as cards in the search header, each with its title, amount and image,
 * and opens the details screen for the tapped one. From the theme it uses only the image
 * placeholder.
 */
package app.offers

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.models.Campaign
import app.theme.AppTheme
import app.theme.ColorPalette
import app.theme.TextFormatter
import com.bumptech.glide.Glide
import com.imaylike.fd.R
import com.sysalin.ui.activities.OfferDetailsActivity
import com.sysalin.ui.activities.SearchOffersActivity

/**
 * The search header's strip of featured campaigns; a tap opens the campaign's details.
 */
class FeaturedOffersAdapter(
    private val campaigns: List<Campaign>,
    private val activity: SearchOffersActivity,
    private val theme: AppTheme
) : RecyclerView.Adapter<FeaturedOffersAdapter.FeaturedViewHolder>() {

    class FeaturedViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val imageView: ImageView = v.findViewById(R.id.featuredImage)
        val titleView: TextView = v.findViewById(R.id.featuredTitle)
        val amountView: TextView = v.findViewById(R.id.featuredAmount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FeaturedViewHolder(parent.inflate(R.layout.monlix_featured_item))

    override fun onBindViewHolder(holder: FeaturedViewHolder, position: Int) {
        val campaign = campaigns[position]
        TextFormatter.bindText(campaign.title, holder.titleView)
        // The raw amount with a plus sign, e.g. 250 as "+250"; bonus and currency are not shown.
        holder.amountView.text = "+${campaign.amount}"
        // The theme's placeholder shows until Glide has loaded imageUrl into the card.
        Glide.with(holder.itemView.context).load(campaign.imageUrl).placeholder(theme.imagePlaceholder).into(holder.imageView)
        holder.itemView.setOnClickListener {
            // The campaign goes as JSON under the extra "singleCampaign", and the screen is
            // started from the given activity rather than the card's context.
            activity.startActivity(Intent(activity, OfferDetailsActivity::class.java).putExtra("singleCampaign", ColorPalette.toJson(campaign)))
        }
    }

    /**
     * Counts the list given at construction; nothing in this adapter replaces it.
     */
    override fun getItemCount() = campaigns.size
}
