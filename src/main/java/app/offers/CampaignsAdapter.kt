/*
 * Shows a header row at position 0 followed by one row per campaign, so each campaign row reads
 * campaigns[position - 1]. getItemViewType marks the header as 2, completed campaigns that have
 * offers as 1 and all other campaigns as 0, and onCreateViewHolder picks a layout from that type.
 * The header wires up a sort dialog, a search card and a platform spinner. A new sort or platform
 * resets pageOffset to 0 and calls loadCampaigns, which asks the fragment for offers using the
 * current platform, sort and offset. setCampaigns replaces the list, addCampaigns appends a page,
 * and loadMore moves the offset forward by 12 before loading.
 */
package app.offers

import app.fragments.CampaignsFragment
import app.models.Campaign
import app.resources.AnimationIds
import app.resources.ColorResourceIds
import app.resources.ResourceIds
import app.theme.AppTheme
import app.theme.sorting.FilterTables
import app.theme.sorting.SortFilter
import app.theme.ColorPalette
import app.theme.TextFormatter.bindText
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sysalin.ui.activities.OfferDetailsActivity
import com.sysalin.ui.activities.SearchOffersActivity
import com.sysalin.ui.components.squareprogressbar.SquareProgressView
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class CampaignsAdapter(
    private val activity: AppCompatActivity,
    private val fragment: CampaignsFragment,
    defaultPlatform: String,
    defaultSortFilter: SortFilter,
    private val theme: AppTheme
) : RecyclerView.Adapter<CampaignsAdapter.OfferViewHolder>() {

    private var campaigns: ArrayList<Campaign> = ArrayList()
    /**
     * Spinner display name. It must be a key of OfferCategories.swappedCategoryIndices, or
     * loadCampaigns throws at its !!.
     */
    private var platform: String = defaultPlatform
    private var sortFilter: SortFilter = defaultSortFilter

    /**
     * Offset passed to loadOffers. It goes back to 0 on any new platform or sort and grows by 12
     * with each loadMore.
     */
    var pageOffset = 0
    private var ignoreSelection = false
    /**
     * On the first header bind this is true, so the first spinner event goes through and triggers
     * a load. After that event it stays false, so each later rebind sets ignoreSelection and drops
     * the next event the rebuilt spinner fires.
     */
    private var initialized = true

    /**
     * One holder class serves the header and both campaign layouts, so any of these lookups can be
     * null when the inflated layout lacks that view.
     */
    class OfferViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        private val logoView: ImageView? = v.findViewById(ResourceIds.offerLogo)
        val titleView: TextView? = v.findViewById(ResourceIds.offerTitle)
        val subtitleView: TextView? = v.findViewById(ResourceIds.offerSubtitle)
        val bonusView: TextView? = v.findViewById(ResourceIds.offerBonus)
        val cashbackView: TextView? = v.findViewById(ResourceIds.offerCashback)
        val descriptionView: TextView? = v.findViewById(ResourceIds.offerDescription)
        private val progressView: SquareProgressView? = v.findViewById(ResourceIds.offerProgress)
        private val counterView: TextView? = v.findViewById(ResourceIds.offerCounter)
        private val labelView: TextView? = v.findViewById(ResourceIds.offerLabel)
        private val spinnerView: AppCompatSpinner? = v.findViewById(ResourceIds.platformSpinner)

        private val tagsLayout: LinearLayout? = v.findViewById(ResourceIds.tagsLayout)

        private val limitView: TextView? = v.findViewById(ResourceIds.offerLimit)

        private val badgeView: TextView? = v.findViewById(ResourceIds.offerBadge)
        private val amountView: TextView? = v.findViewById(ResourceIds.offerAmount)
        private val statusView: TextView? = v.findViewById(ResourceIds.offerStatus)
        private val captionView: TextView? = v.findViewById(ResourceIds.offerCaption)
        private val noteView: TextView? = v.findViewById(ResourceIds.offerNote)
        private val iconView: ImageView? = v.findViewById(ResourceIds.offerIcon)
        private val imageView: ImageView? = v.findViewById(ResourceIds.offerImage)

        private val cardView: CardView? = v.findViewById(ResourceIds.searchCard)

        val spinner: AppCompatSpinner?
            get() = spinnerView

        init {
            progressView?.setWidthInDp(3)
            progressView?.setColor(ContextCompat.getColor(v.context, ColorResourceIds.progressColor))
            progressView?.setRoundedCorners(true, 8.0f)
        }

        /**
         * Set in onBindViewHolder before the click listener can read it. Header holders never set
         * it.
         */
        lateinit var campaign: Campaign

        fun getBadgeView(): TextView? = badgeView

        fun getCardView(): CardView? = cardView

        fun getLogoView(): ImageView? = logoView

        fun getTagsLayout(): LinearLayout? = tagsLayout

        fun getLimitView(): TextView? = limitView

        fun getStatusView(): TextView? = statusView

        fun getAmountView(): TextView? = amountView

        fun getProgressView(): SquareProgressView? = progressView

        fun getCounterView(): TextView? = counterView
    }

    /**
     * Runs on every bind of the header row, so the spinner adapter and listener are built again
     * each time.
     */
    private fun setupHeader(holder: OfferViewHolder) {
        // Sort options
        holder.getTagsLayout()?.setOnClickListener { showSortDialog() }

        // Search
        holder.getCardView()?.setOnClickListener {
            val intent = Intent(activity, SearchOffersActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(AnimationIds.searchEnter, android.R.anim.fade_out)
        }

        // Platform spinner
        holder.spinner?.adapter = ArrayAdapter(
            activity,
            theme.headerItem.spinnerLayout,
            FilterTables.getPlatformNames()
        )

        ignoreSelection = !initialized
        holder.spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                if (ignoreSelection) {
                    ignoreSelection = false
                    return
                }
                initialized = false
                platform = adapterView.getItemAtPosition(position).toString()
                pageOffset = 0
                loadCampaigns()
            }
            override fun onNothingSelected(view: AdapterView<*>) {}
        }

        // If the platform has no entry here, the spinner keeps whatever position it already shows.
        val platformIndex = OfferCategories.categoryIndices[platform]
        if (platformIndex != null) {
            // This can fire onItemSelected, which ignoreSelection may swallow.
            holder.spinner?.setSelection(platformIndex)
        }
    }

    private fun showSortDialog() {
        val dialog = BottomSheetDialog(activity)
        dialog.setContentView(theme.sortDialogLayout)
        val radioGroup = dialog.findViewById<RadioGroup>(ResourceIds.sortRadioGroup)

        // With NONE, no radio button is pre-checked. Any other filter must have an id in
        // getSortFilterIds, or the !! throws.
        if (sortFilter != SortFilter.NONE && radioGroup != null) {
            val radioId = FilterTables.getSortFilterIds()[sortFilter]!!
            radioGroup.check(radioId)
        }

        // Each checked option is mapped back to a SortFilter, and the list reloads from offset 0.
        radioGroup?.setOnCheckedChangeListener { _, checkedId ->
            sortFilter = FilterTables.getSortFilters()[checkedId]!!
            pageOffset = 0
            loadCampaigns()

            // A new single-thread executor is made for each choice. The dialog is cancelled 800 ms
            // later, so it stays open briefly after a pick.
            val executor = Executors.newSingleThreadScheduledExecutor()
            executor.schedule(Runnable { dialog.cancel() }, 800L, TimeUnit.MILLISECONDS)
            // The delayed task still runs; the thread ends after it
            executor.shutdown()
        }

        dialog.findViewById<ImageView>(ResourceIds.sortDialogClose)?.setOnClickListener {
            dialog.cancel()
        }

        dialog.show()
    }

    private fun openOfferDetails(holder: OfferViewHolder, campaign: Campaign) {
        val intent = Intent(holder.itemView.context, OfferDetailsActivity::class.java)
        // The whole campaign is passed as JSON from ColorPalette.toJson under the key
        // "singleCampaign".
        intent.putExtra("singleCampaign", ColorPalette.toJson(campaign))
        activity.startActivity(intent)
    }

    /**
     * Starting from 0, three calls request offsets 12, 24 and then 36, all with the current
     * platform and sort.
     */
    fun loadMore() {
        pageOffset += 12
        loadCampaigns()
    }

    /**
     * The fragment receives the swapped category index for the platform name rather than the name
     * itself.
     */
    fun loadCampaigns() {
        fragment.loadOffers(
            OfferCategories.swappedCategoryIndices[platform]!!,
            sortFilter,
            pageOffset
        )
    }

    fun addCampaigns(campaigns: List<Campaign>?) {
        // The size is read before addAll so the inserted range starts right after the old last
        // row.
        val oldSize = this.campaigns.size
        if (campaigns != null) {
            this.campaigns.addAll(campaigns)
        }
        // Positions are shifted by one for the header. With 12 campaigns already shown, adding 12
        // inserts positions 13 to 24.
        // A null list inserts nothing.
        notifyItemRangeInserted(oldSize + 1, campaigns?.size ?: 0)
    }

    /**
     * The extra item is the header, so an empty list still yields a count of 1.
     */
    override fun getItemCount(): Int = campaigns.size + 1

    /**
     * Example: with campaigns [completed with 2 offers, not completed], positions 0, 1 and 2 give
     * types 2, 1 and 0. A completed campaign with null or empty offers gets 0.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 2
        }
        if (campaigns[position - 1].isCompleted == true &&
            (campaigns[position - 1].offers?.size ?: 0) > 0) {
            return 1
        }
        return 0
    }

    fun setCampaigns(it: List<Campaign>) {
        // The caller must pass an ArrayList. The adapter then keeps that same list object, and
        // addCampaigns appends to it.
        campaigns = it as ArrayList<Campaign>
        notifyDataSetChanged()
    }

    /**
     * i is the adapter position, so campaign rows use index i - 1 to skip the header.
     */
    override fun onBindViewHolder(holder: OfferViewHolder, i: Int) {
        if (holder.itemViewType == 2) {
            setupHeader(holder)
            return
        }

        holder.titleView?.let { view ->
            campaigns[i - 1].title?.let { bindText(it, view) }
        }
        holder.subtitleView?.let { view ->
            campaigns[i - 1].subtitle?.let { bindText(it, view) }
        }

        // Cashback is shown only along with a bonus
        holder.cashbackView?.visibility = if (campaigns[i - 1].bonus != null) View.VISIBLE else View.GONE

        // Amounts
        if (campaigns[i - 1].bonus != null) {
            // With amount 10 and bonus 5, the cashback view shows "+10" and the bonus view "+5".
            // Without a bonus, the bonus view shows "+10" and the cashback view is hidden.
            holder.cashbackView?.text = "+${campaigns[i - 1].amount}"
            holder.bonusView?.text = "+${campaigns[i - 1].bonus}"
        } else {
            holder.bonusView?.text = "+${campaigns[i - 1].amount}"
        }

        holder.descriptionView?.text = campaigns[i - 1].description
        // Stored so the click handler opens whatever campaign this holder was last bound to.
        holder.campaign = campaigns[i - 1]

        // Logo
        holder.getLogoView()?.let {
            // Loads at 100x100, caches on disk, crops to the centre, cross-fades over 300 ms and
            // shows the theme placeholder until the image arrives.
            Glide.with(holder.itemView.context)
                .load(campaigns[i - 1].imageUrl)
                .apply(RequestOptions().override(100, 100))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .placeholder(ContextCompat.getDrawable(holder.itemView.context, theme.imagePlaceholder))
                .into(it)
        }

        // Progress for multi-offer
        if (holder.itemViewType == 1) {
            // Type 1 rows always start at a counter of "0/n", so three offers show "0/3", with
            // progress fixed at 5.0.
            holder.getCounterView()?.text = "0/" + campaigns[i - 1].offers?.size
            holder.getProgressView()?.setProgress(5.0)
        }

        // Limit label
        holder.getLimitView()?.visibility = if (campaigns[i - 1].isUnlimited == true) View.GONE else View.VISIBLE

        // Platform badge
        holder.getBadgeView()?.visibility =
            if (campaigns[i - 1].platforms?.contains("android") == true) View.VISIBLE else View.GONE

        // Amount (completed offers)
        holder.getAmountView()?.visibility =
            if (campaigns[i - 1].isCompleted == true) View.VISIBLE else View.GONE

        // Status text
        holder.getStatusView()?.visibility =
            if (campaigns[i - 1].isCompleted != true) View.VISIBLE else View.GONE

        // Click handler
        holder.itemView.setOnClickListener {
            // holder.campaign is read at click time rather than captured, so a recycled holder
            // opens its current campaign.
            openOfferDetails(holder, holder.campaign)
        }
    }

    /**
     * i is the view type from getItemViewType. Type 0 gets the full layout, 2 the header layout
     * and 1 the compact layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): OfferViewHolder {
        val layout = when (i) {
            0 -> theme.campaignItem.layout
            2 -> theme.headerItem.layout
            else -> theme.campaignItem.compactLayout
        }
        return OfferViewHolder(parent.inflate(layout, false))
    }
}
