/*
 * Shows campaign search results in a RecyclerView, with a search header always at position 0 and
 * one row per campaign after it, so every list index is the adapter position minus one. Typing in
 * the header's field is debounced, resets paging and asks the hosting activity to load offers for
 * the lowercased query and current offset. setOffers replaces the list, appendOffers extends it,
 * and setFeaturedOffers supplies the carousel. Each replacement recomputes the header texts and
 * whether the featured carousel shows. Clicking a row serializes its campaign and opens the
 * details screen.
 */
package app.offers

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.models.Campaign
import app.resources.AnimationIds
import app.resources.ColorResourceIds
import app.resources.ResourceIds
import app.theme.AppTheme
import app.theme.ColorPalette
import app.theme.TextFormatter
import com.bumptech.glide.Glide
import com.sysalin.ui.activities.OfferDetailsActivity
import com.sysalin.ui.activities.SearchOffersActivity
import com.sysalin.ui.components.squareprogressbar.SquareProgressView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

class OffersSearchAdapter(
    private val activity: SearchOffersActivity,
    private val theme: AppTheme
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CoroutineScope {
    /**
     * Offset passed to activity.loadOffers. It goes back to 0 on each new debounced query and
     * grows by 12 per loadNextPage call.
     */
    var pageOffset = 0
    private var filteredOffers = ArrayList<Campaign>()
    /**
     * Taken from the first setOffers call made while it is still empty. setOffers falls back to it
     * when a search returns nothing, so the list does not go blank.
     */
    private var allOffers = ArrayList<Campaign>()
    private var featuredOffers = ArrayList<Campaign>()
    private var query = ""
    private var discoverText = "Discover offers"
    private var emptyLabel = ""
    /**
     * Read only by bindSearchHeader to show or hide the featured title and carousel.
     */
    private var shouldShowFeatured = false
    /**
     * Coroutines from launch run on the main thread, so the debounce updates query and calls
     * reloadOffers on the UI thread.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main
    private val textWatcher = SearchTextWatcher()

    /**
     * Starts the first load with an empty query and offset 0 as soon as the adapter is built.
     */
    init {
        reloadOffers()
    }

    /**
     * An empty list keeps the previous featured set. Re-running setOffers on the current list
     * recomputes shouldShowFeatured, which depends on featuredOffers being non-empty.
     */
    fun setFeaturedOffers(list: List<Campaign>) {
        if (list.isNotEmpty()) {
            featuredOffers = list as ArrayList<Campaign>
        }
        setOffers(filteredOffers)
    }

    /**
     * New rows go after the existing ones. The header shifts them by one: with 12 offers, 12 more
     * are reported as inserted at positions 13 to 24. Null data reports a zero-length insert.
     */
    fun appendOffers(newData: List<Campaign>?) {
        var offset = filteredOffers.size
        if (newData != null) {
            filteredOffers.addAll(newData)
        }
        notifyItemRangeInserted(offset + 1, newData?.size ?: 0)
    }

    /**
     * For query "shoe", results give "Results for ``shoe``" with no empty label and no carousel.
     * No results give the label "No results for <b>`shoe`</b>", "Discover offers", the carousel if
     * any featured exist, and the rows of allOffers.
     */
    fun setOffers(newData: List<Campaign>) {
        filteredOffers = newData as ArrayList<Campaign>
        if (allOffers.size == 0) allOffers = filteredOffers
        if (filteredOffers.size > 0) {
            discoverText = "Results for ``" + query + "``"
            emptyLabel = ""
            shouldShowFeatured = false
        }
        if (filteredOffers.size == 0) {
            emptyLabel = "No results for <b>`$query`</b>"
            discoverText = "Discover offers"
            if (featuredOffers.size > 0) shouldShowFeatured = true
        } else emptyLabel = ""

        // An empty query always resets the heading and shows the carousel when featured offers
        // exist, whether or not the search returned rows.
        if (query.contentEquals("")) {
            discoverText = "Discover offers"
            if (featuredOffers.size > 0) shouldShowFeatured = true
        }
        if (newData.isEmpty()) filteredOffers = allOffers
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // the first row is the search header
        return filteredOffers.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // 2: search header, 1: featured campaign with offers, 0: plain campaign
        if (position == 0) return 2
        // Type 1 needs both the featured flag and at least one offer. A null offers list counts as
        // zero, so such a campaign falls back to type 0.
        if (filteredOffers[position - 1].isFeatured == true && filteredOffers[position - 1].offers?.size ?: 0 > 0) return 1
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == 2) {
            bindSearchHeader(holder as SearchHeaderHolder)
            return
        }
        // Every view lookup can be null because the theme chooses the row layout, so each view is
        // checked before it is touched.
        val offerHolder = holder as OfferViewHolder
        if (offerHolder.titleText != null && filteredOffers[position - 1].title != null) TextFormatter.bindText(
            filteredOffers[position - 1].title!!, offerHolder.titleText!!
        )
        if (offerHolder.subtitleText != null && filteredOffers[position - 1].subtitle != null) TextFormatter.bindText(
            filteredOffers[position - 1].subtitle!!, offerHolder.subtitleText!!
        )
        if (offerHolder.bonusText != null) offerHolder.bonusText?.visibility =
            if (filteredOffers[position - 1].bonus != null) View.VISIBLE else View.GONE
        // With a bonus, bonusText shows "+amount" and priceText shows "+bonus". Without one,
        // bonusText is hidden and priceText shows "+amount".
        if (filteredOffers[position - 1].bonus != null) {
            if (offerHolder.bonusText != null) offerHolder.bonusText?.text =
                "+" + filteredOffers[position - 1].amount
            if (offerHolder.priceText != null) offerHolder.priceText?.text =
                "+" + filteredOffers[position - 1].bonus
        } else {
            if (offerHolder.priceText != null) offerHolder.priceText?.text =
                "+" + filteredOffers[position - 1].amount
        }
        if (offerHolder.expiryText != null) offerHolder.expiryText
            ?.setText(filteredOffers[position - 1].expiry)
        // Set before the click listener below is attached. onOfferClicked reads this lateinit
        // field when the row is tapped.
        offerHolder.campaign = filteredOffers[position - 1]
        if (offerHolder.logoImage != null) Glide.with(holder.itemView.context)
            .load(filteredOffers[position - 1].imageUrl).centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL).transition(DrawableTransitionOptions.withCrossFade(300))
            .placeholder(
                ContextCompat.getDrawable(
                    holder.itemView.context, theme.imagePlaceholder
                )
            ).into(offerHolder.logoImage!!)
        // Only featured rows with offers get the progress label, shown as "0/N" where N is the
        // campaign's offer count.
        if (offerHolder.itemViewType == 1) {
            if (offerHolder.progressLabel != null) offerHolder.progressLabel
                ?.setText("0/" + filteredOffers[position - 1].offers?.size)
            if (offerHolder.progressView != null) offerHolder.progressView?.setProgress(5.0)
        }
        if (offerHolder.lockedText != null) offerHolder.lockedText?.visibility =
            if (filteredOffers[position - 1].isLocked == true) View.VISIBLE else View.GONE
        if (offerHolder.distanceText != null) {
            // True only when platforms is non-null and contains "android". A null platforms list
            // yields false and hides distanceText.
            val isAndroid =
                if (filteredOffers[position - 1].platforms?.contains("android") != null) filteredOffers[position - 1].platforms?.contains(
                    "android"
                ) else false
            offerHolder.distanceText?.visibility = if (isAndroid == true) View.VISIBLE else View.GONE
        }
        // The ribbon and the badge are exclusive: featured campaigns show the ribbon, all others
        // show the badge.
        if (offerHolder.ribbonText != null) offerHolder.ribbonText?.visibility =
            if (filteredOffers[position - 1].isFeatured == true) View.VISIBLE else View.GONE
        if (offerHolder.badgeText != null) offerHolder.badgeText?.visibility =
            if (filteredOffers[position - 1].isFeatured == true) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener { onOfferClicked(this, holder, it) }

    }


    /**
     * Debounces typing. A pause of 300 ms without a new trimmed value triggers a reload. Typing
     * "a" then "ab" quickly launches two waits; the first sees lastQuery is "ab" and exits, and
     * only the second reloads.
     */
    private inner class SearchTextWatcher : TextWatcher {
        private var lastQuery = ""
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val currentQuery = s.toString().trim()
            // Changes that do not alter the trimmed text, such as adding a trailing space, start
            // no reload.
            if (currentQuery == lastQuery) return
            lastQuery = currentQuery
            query = currentQuery.lowercase(Locale.ROOT)
            launch {
                delay(300) // wait until typing pauses
                // A newer keystroke has replaced lastQuery, so that later coroutine will do the
                // reload instead.
                if (currentQuery != lastQuery) return@launch
                query = lastQuery.lowercase(Locale.ROOT)
                // A new query starts paging from the first page.
                pageOffset = 0
                reloadOffers()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable?) {}
    }

    fun reloadOffers() {
        val offers = query.lowercase(Locale.ROOT)
        activity.loadOffers(offers, pageOffset)
    }

    /**
     * Keeps the current query and moves the offset one page of 12 forward, so successive calls
     * request offsets 12, 24, 36.
     */
    fun loadNextPage() {
        pageOffset += 12
        reloadOffers()
    }

    private fun bindSearchHeader(holder: SearchHeaderHolder) {
        TextFormatter.bindText(discoverText, holder.discoverText)
        TextFormatter.bindText(emptyLabel, holder.noResultsText)
        // The no-results block appears only while setOffers has left a non-empty empty label.
        holder.noResultsContainer.visibility =
            if (emptyLabel.isEmpty()) View.GONE else View.VISIBLE
        holder.featuredText.visibility =
            if (shouldShowFeatured) View.VISIBLE else View.GONE
        holder.featuredRecycler.visibility =
            if (shouldShowFeatured) View.VISIBLE else View.GONE
        if (shouldShowFeatured) {
            // A new carousel adapter is built on every header bind while featured offers are
            // shown.
            holder.featuredRecycler.adapter = FeaturedOffersAdapter(
                featuredOffers, activity, theme
            )
        }
        // Removed first, so rebinding the header does not register the watcher again.
        holder.searchField.removeTextChangedListener(textWatcher)
        holder.searchField.addTextChangedListener(textWatcher)
        holder.closeButton.setOnClickListener { onCloseSearch(this, it) }
    }

    /**
     * Holds optional row views for both campaign row types. A view absent from the theme's layout
     * stays null.
     */
    class OfferViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val titleText: TextView? = v.findViewById(ResourceIds.titleText)
        val subtitleText: TextView? = v.findViewById(ResourceIds.subtitleText)
        val priceText: TextView? = v.findViewById(ResourceIds.priceText)
        val bonusText: TextView? = v.findViewById(ResourceIds.bonusText)
        val expiryText: TextView? = v.findViewById(ResourceIds.expiryText)
        val logoImage: ImageView? = v.findViewById(ResourceIds.logoImage)
        val progressView: SquareProgressView? = v.findViewById(ResourceIds.progressView)
        val progressLabel: TextView? = v.findViewById(ResourceIds.progressLabel)
        val discountText: TextView? = v.findViewById(ResourceIds.discountText)
        val distanceText: TextView? = v.findViewById(ResourceIds.distanceText)
        val ribbonText: TextView? = v.findViewById(ResourceIds.ribbonText)
        val badgeText: TextView? = v.findViewById(ResourceIds.badgeText)
        val lockedText: TextView? = v.findViewById(ResourceIds.lockedText)

        lateinit var campaign: Campaign
        /**
         * Progress styling is applied once per holder here rather than on every bind.
         */
        init {
            if (progressView != null) progressView.setWidthInDp(3)
            if (progressView != null) progressView.setColor(
                ContextCompat.getColor(v.context, ColorResourceIds.progressColor)
            )
            if (progressView != null) progressView.setRoundedCorners(true, 8F)
        }
    }

    /**
     * Passes the campaign as JSON under the "singleCampaign" extra. The transition override
     * follows startActivity so that it applies to this launch.
     */
    private fun openOffer(holder: OfferViewHolder, campaign: Campaign) {
        val intent = Intent(holder.itemView.context, OfferDetailsActivity::class.java)
        intent.putExtra("singleCampaign", ColorPalette.toJson(campaign))
        activity.startActivity(intent)
        activity.overridePendingTransition(
            AnimationIds.offerDetailsEnter, android.R.anim.fade_out
        )
    }

    class SearchHeaderHolder(v: View) : RecyclerView.ViewHolder(v) {
        val searchField: EditText = v.findViewById(ResourceIds.textSearch)
        val noResultsText: TextView = v.findViewById(ResourceIds.noResultsText)
        val noResultsContainer: LinearLayout = v.findViewById(ResourceIds.noResultsContainer)
        val featuredText: TextView = v.findViewById(ResourceIds.featuredText)
        val discoverText: TextView = v.findViewById(ResourceIds.discoverText)
        val closeButton: ImageView = v.findViewById(ResourceIds.closeSearch)
        val featuredRecycler: RecyclerView = v.findViewById(ResourceIds.featuredRecycler)
    }

    /**
     * Type 2 gets the header layout. Types 0 and 1 share the theme's offer item layout and differ
     * only in what onBindViewHolder fills in.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 2) {
            val view = parent.inflate(
                theme.searchHeaderStyle().headerLayout(), false
            )
            return SearchHeaderHolder(view)
        }
        val view = parent.inflate(
            theme.offerItemStyle().itemLayout(), false
        )
        return OfferViewHolder(view)

    }

    companion object {
        /**
         * Closing the search finishes the hosting activity.
         */
        private fun onCloseSearch(adapter: OffersSearchAdapter, v: View) {
            adapter.activity.finish()
        }

        /**
         * Reads the campaign stored on the holder at bind time, so a recycled holder opens
         * whatever campaign it was last bound to.
         */
        private fun onOfferClicked(adapter: OffersSearchAdapter, holder: RecyclerView.ViewHolder, v: View) {
            val offerHolder = holder as OfferViewHolder
            adapter.openOffer(offerHolder, offerHolder.campaign)
        }
    }
}
