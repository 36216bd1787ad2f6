/*
 * Hosts a grid of offerwall providers that the user taps to open a provider's offer screen. An
 * OfferManager created on attach is driven through the fragment lifecycle, and its provider
 * callbacks each funnel into updateOffers on the UI thread, which rebuilds the list from the
 * manager's current providers. The grid is only set up after the list has a measured height, and
 * contentReady keeps the progress bar up until then. Launching goes through an offline check, an
 * optional Adjoe warning dialog, then either an intent or the provider's own show call, tracked by
 * a process-wide pending flag.
 */
package app.offerwall

import app.syrarel.TipItemStyle
import app.syrarel.TipSeparatorItem
import app.syrarel.TipTitleItem
import quanofen.UnityAdsAdapter
import ads.AdListener
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseFragment
import com.ixritec.common.gui.base.StatefulItemAdapter
import com.ixritec.common.gui.fragments.offerwalls.SpanGridLayoutManager
import analytics.Analytics
import ResourceText.ResourceHelper
import app.errordialogs.showFragmentNoInternetDialogIfOffline
import app.events.getCurrencyMany
import app.events.getCurrencyManyFallback
import app.events.getPluralNameOrMany
import app.events.getTrailingWord
import hints.HintsDialog
import logging.Logger
import navigation.SettingsLauncher
import app.ads.AdNetworkType
import offers.OfferManager
import app.twitch.player.AppTexts
import app.twitch.player.TwitchStreamManager
import ads.AdProvider
import settings.ThemeSettings
import app.ui.createDialogForFragment
import app.ui.makeToast
import app.ui.setVisibilityState

/**
 * Registers itself as the AdProvider listener on the OfferManager in onAttach, so availability,
 * content and init events from every provider land in the overrides below.
 */
class OfferwallsFragment : BaseFragment(R.layout.fragment_offerwall, AppTexts.offerwallsTitle),
    AdProvider.Listener {
    private lateinit var offerManager: OfferManager
    /**
     * False until the global layout callback has installed the layout manager and adapter; while
     * false, updateOffers keeps the progress bar visible.
     */
    private var contentReady = false
    private var offers: List<AdProvider> = emptyList()
    private val offerAdapter: OfferwallAdapter = OfferwallAdapter(::launchOffer)
    /**
     * Forwards the Unity Ads loaded, shown and completed events to onAdsStateChanged; added in
     * onViewReady and removed in onDestroy.
     */
    private val unityAdsListener = object : AdListener {
        override fun onAdLoaded(placementId: String) {
            onAdsStateChanged()
        }

        override fun onAdShown(placementId: String) {
            onAdsStateChanged()
        }

        override fun onAdCompleted() {
            onAdsStateChanged()
        }
    }
    private var unityAdsController: UnityAdsAdapter? = null

    companion object {

        /**
         * Held in the companion, so it is shared by every instance of the fragment. It is set when
         * a launch begins and cleared on resume, on any failed or skipped launch, and when the
         * Adjoe dialog closes without confirmation.
         */
        private var offerLaunchPending = false
        val isOfferLaunching: Boolean get() = offerLaunchPending

        /**
         * Maps each supported network type to its label string and icon. Providers whose type is
         * absent here, such as UNITYADS, are dropped by updateOffers and never appear in the grid.
         */
        private val offerIconMap = mapOf(
            AdNetworkType.TAPJOY to (R.string.offerwalls_diamond_tasks to R.drawable.onb_ic_diamond_task),
            AdNetworkType.FYBER to (R.string.offerwalls_silver_tasks to R.drawable.onb_ic_silver_task),
            AdNetworkType.MINI_GAMES to (R.string.offerwalls_ruby_tasks to R.drawable.onb_ic_ruby_task),
            AdNetworkType.AYET to (R.string.offerwalls_magic_tasks to R.drawable.onb_ic_magical_task),
            AdNetworkType.ADJOE to (R.string.offerwalls_emerald_tasks to R.drawable.onb_ic_emerald_task),
            AdNetworkType.ADGATE to (R.string.offerwalls_royal_tasks to R.drawable.onb_ic_royal_task),
            AdNetworkType.ADGEM to (R.string.offerwalls_more_tasks to R.drawable.onb_ic_platinum_task),
            AdNetworkType.TAPRESEARCH to (R.string.offerwalls_special_tasks to R.drawable.onb_ic_bronze_task),
            AdNetworkType.MONLIX to (R.string.offerwalls_pearl_tasks to R.drawable.onb_ic_pearl_task),
        )

        /**
         * Builds the fragment through its public no-argument constructor.
         */
        fun newInstance(): OfferwallsFragment =
            OfferwallsFragment::class.java.getConstructor().newInstance()

        fun setOfferLaunching(value: Boolean) {
            offerLaunchPending = value
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // create() must return non-null here, because the !! turns a null into an exception during
        // attach. Auto-prepare is switched on before attaching so providers can begin preparing as
        // soon as they report in.
        offerManager = OfferManager.create()!!
        offerManager.setAutoPrepare(true)
        offerManager.attach(this)
    }

    override fun onDestroy() {
        // The listener is removed only while the adapter has not been cleaned up. The manager is
        // then detached before being released.
        unityAdsController?.takeIf { !it.isCleanedUp }?.removeAdListener(unityAdsListener)

        offerManager.detach(this)
        offerManager.release()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        offerManager.detach(this)
    }

    override fun onPause() {
        offerManager.pause(requireActivity())
        super.onPause()
    }

    /**
     * Order matters: the manager resumes and refreshes before updateOffers reads its providers.
     * The pending-launch flag is cleared because returning to the fragment ends any launch in
     * flight, and prepareOffers then starts loading whatever is still unprepared.
     */
    override fun onResume() {
        super.onResume()
        offerManager.resume(requireActivity())
        offerManager.refresh()
        updateOffers()
        offerLaunchPending = false
        prepareOffers()
    }

    override fun onStart() {
        super.onStart()
        offerManager.start(requireActivity())
    }

    override fun onStop() {
        offerManager.stop(requireActivity())
        super.onStop()
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        setActionBarTitle(AppTexts.offerwallsTitle)

        unityAdsController = offerManager.getProvider(AdNetworkType.UNITYADS) as UnityAdsAdapter
        unityAdsController?.addAdListener(unityAdsListener)

        // Landscape uses four columns and portrait two.
        val spanCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 4 else 2
        offerAdapter.setAdapterState(StatefulItemAdapter.AdapterState.ITEMS)
        // Item height depends on the list's measured height, so grid setup waits for the first
        // layout pass where the height is non-zero. The listener then removes itself so that setup
        // runs once.
        requireView().findViewById<RecyclerView>(R.id.tasksList).also { recyclerView ->
            recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (recyclerView.height != 0) {
                        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val gridLayoutManager = SpanGridLayoutManager(requireContext(), spanCount).apply {
                            // Item height splits the measured list height into rowCount + 0.5
                            // rows after removing the padding. For example, a height of 1000 with
                            // itemPadding 8 and rowCount 3 gives (1000 - 48) / 3.5 = 272,
                            // before the 145dp cap is applied.
                            itemHeight = ((recyclerView.height - itemPadding * 2 * rowCount) / (rowCount + 0.5)).toInt()
                            maxItemHeight = ResourceHelper.dpToPx(145)
                        }
                        recyclerView.layoutManager = gridLayoutManager
                        // The same itemPadding feeds both the height formula above and the spacing
                        // decoration, so the computed rows fit the spacing actually drawn.
                        recyclerView.addItemDecoration(ItemSpacingDecoration(itemPadding))
                        recyclerView.adapter = offerAdapter

                        contentReady = true
                        updateOffers()
                    }
                }
            })
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh)?.apply {
            // Refreshing only rebuilds from the providers the manager already has, then hides the
            // spinner at once without waiting for any network work.
            setOnRefreshListener {
                updateOffers()
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh)?.isRefreshing = false
            }
        }
    }

    /**
     * The available flag is not consulted; any report simply triggers a rebuild so the item's
     * enabled state reflects the provider's current readiness.
     */
    override fun onOfferwallAvailable(provider: AdProvider, available: Boolean) {
        Logger.log("provider(${provider.name}) has available offerwall")
        doOnUi {
            updateOffers()
        }
    }

    override fun onOfferStatusChanged(provider: AdProvider, active: Boolean) = Unit

    override fun onContentReady(provider: AdProvider) {
        Logger.log("provider(${provider.name}) send onContentReady")
        doOnUi {
            updateOffers()
        }
    }

    /**
     * A successful init prepares and starts that provider right away. The list is rebuilt whether
     * or not init succeeded.
     */
    override fun onInitDone(provider: AdProvider, success: Boolean) {
        Logger.log("initialization one of provider(${provider.name}) done with success=$success")
        if (success) {
            Logger.log("provider(${provider.name}) starts preparing")
            provider.prepare(requireActivity())
            provider.start(requireActivity())
        }
        doOnUi {
            updateOffers()
        }
    }

    /**
     * skipWarning is true only on the re-entry from the Adjoe dialog's play button. While offline,
     * the no-internet dialog receives a retry lambda that calls back in with the same arguments.
     */
    private fun launchOffer(offer: OfferwallDataItem, skipWarning: Boolean = false) {
        if (showFragmentNoInternetDialogIfOffline({ launchOffer(offer, skipWarning) }) != null) {
            return
        }
        val provider = offerManager.getProvider(offer.kind)
        // With skipWarning false, the warning check runs first, and a false result means the
        // dialog is now showing, so the launch stops here. A missing provider for the offer's kind
        // also stops it.
        if (!skipWarning && !shouldShowAdjoeWarning(offer) || provider == null) {
            return
        }
        val intent = provider.getOfferwallIntent(requireActivity())
        if (provider.isAvailable()) {
            offerLaunchPending = true
            // An intent from the provider is started as an activity. Without one, the provider
            // shows itself, but only while the app process is at least STARTED; otherwise the
            // pending flag is reset and nothing is shown.
            if (intent != null) {
                context?.let { SettingsLauncher.startActivity(it, intent) }
            } else {
                if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    if (!provider.show(requireActivity())) {
                        offerLaunchPending = false
                        makeToast(R.string.main_event_offers_not_ready_message)
                    }
                    // For TAPRESEARCH the flag is cleared even after a successful show, so
                    // isOfferLaunching stays false for that provider.
                    if (offer.kind == AdNetworkType.TAPRESEARCH) {
                        Logger.log("Do not turn buttons off for Bronze task")
                        offerLaunchPending = false
                    }
                } else {
                    offerLaunchPending = false
                }
            }
            // The analytics event is the provider tag with a "show_offers_" prefix, and
            // unavailable providers get an extra "_error" suffix. For example, tag "x" gives
            // "show_offers_x_error".
            Analytics.logEvent("show_offers_" + provider.tag)
        } else {
            Analytics.logEvent("show_offers_" + provider.tag + "_error")
            makeToast(R.string.main_event_offers_not_ready_message)
            offerLaunchPending = false
        }
    }

    // Returns false when the Adjoe warning dialog is shown instead of launching right away.
    private fun shouldShowAdjoeWarning(offer: OfferwallDataItem): Boolean {
        // The dialog appears only for ADJOE offers and only when the stream manager reports a
        // volume. Every other case returns true and lets the launch go on.
        val volume = TwitchStreamManager.getVolume()
        return if (offer.kind == AdNetworkType.ADJOE && volume != null) {
            createDialogForFragment(R.style.DialogStyle) {
                setTitle(ResourceHelper.getString(R.string.offerwalls_adjoe_warning_title))
                setMessage(AppTexts.adjoeWarningText(volume))

                // Tracks the play button so the dismiss listener, which also runs after the button
                // closes the dialog, clears the launching flag only on cancel.
                var positiveClicked = false
                setPositiveButton(ResourceHelper.getString(R.string.offerwalls_adjoe_warning_play_button)) {
                    positiveClicked = true
                    launchOffer(offer, true)
                }
                setOnDismissListener {
                    if (!positiveClicked) {
                        OfferwallsFragment.setOfferLaunching(false)
                    }
                }
            }.show()

            false
        } else {
            true
        }
    }

    private fun prepareOffers() {
        // Iterates a copy of the provider list, so changes the manager makes to its own list while
        // preparing do not affect this loop. Only providers that are available, not yet prepared
        // and not currently loading are asked to prepare.
        ArrayList(offerManager.getProviders()).forEach {
            if (it.isAvailable() && !it.isPrepared() && !it.isLoading()) {
                it.prepare(requireActivity())
            }
        }
    }

    private fun updateOffers() {
        // The progress bar stays visible while there are no providers or before grid setup has
        // finished; the title and list show as soon as at least one provider exists.
        offers = ArrayList(offerManager.getProviders())
        view?.findViewById<ProgressBar>(R.id.progress)?.also {
            it.setVisibilityState(offers.isEmpty() || !contentReady)
        }
        view?.findViewById<TextView>(R.id.tasksTitle)?.also {
            it.setVisibilityState(offers.isNotEmpty())
        }
        view?.findViewById<RecyclerView>(R.id.tasksList)?.also {
            it.setVisibilityState(offers.isNotEmpty())
        }
        view?.findViewById<TextView>(R.id.allTasksButton)?.also {
            it.text = AppTexts.hintsButtonText
        }
        view?.findViewById<TextView>(R.id.allTasksButton)?.also {
            it.setVisibilityState(!ThemeSettings.isHidden)
        }
        view?.findViewById<TextView>(R.id.allTasksButton)?.setOnClickListener {
            showHintsDialog(it)
        }

        // Providers are de-duplicated, limited to types in offerIconMap, and must be enabled and
        // not completed. Each item is marked available only when its provider is ready and not
        // loading, so a provider still loading shows as unavailable.
        val enabledOffers = offers
            .distinct()
            .filter { offerIconMap[it.type] != null }
            .filter { it.isEnabled() && !it.isCompleted() }
            .map {
                val (textRes, iconRes) = offerIconMap[it.type] ?: return@map null
                OfferwallDataItem(
                    kind = it.type,
                    name = ResourceHelper.getString(textRes),
                    drawableResId = iconRes,
                    isOfferwallAvailable = it.isReady() && !it.isLoading(),
                )
            }.filterNotNull()
        offerAdapter.updateItems(enabledOffers)

        // Shows the scroll hint only when the list content is taller than the list itself, such as
        // more rows than the computed item height fits.
        val shouldShowScrollButton =
            requireView().findViewById<RecyclerView>(R.id.tasksList).let { it.computeVerticalScrollRange() > it.height }
        view?.findViewById<View>(R.id.scrollMoreButton)?.also {
            it.setVisibilityState(shouldShowScrollButton)
        }
    }

    private fun onAdsStateChanged() {

    }

    /**
     * A non-blank hint URL from the theme settings takes priority and opens externally instead of
     * the dialog.
     */
    private fun showHintsDialog(view: View) {
        val externalUrl = ThemeSettings.hintUrl.takeIf { !it.isNullOrBlank() }
        if (externalUrl != null) {
            SettingsLauncher.openUrl(requireContext(), externalUrl)
            return
        }

        val hintStyle = TipItemStyle(ResourceHelper.getColor(R.color.offerwall_hint_text_colot))
        val bulletStyle = TipItemStyle(ResourceHelper.getColor(R.color.offerwall_hint_bullet_text_color))
        val items = buildList {
            add(
                TipTitleItem(
                    ResourceHelper.getString(R.string.offerwalls_hint_title),
                    itemStyle = hintStyle,
                )
            )
            add(
                TipSeparatorItem(
                    TipItemStyle(textColor = ResourceHelper.getColor(R.color.offerwall_hint_separator_color)),
                )
            )
            // Each hint entry carries a mode number that picks the format arguments. Mode 0 fills
            // four values, mode 2 one currency name, mode 4 the currency name twice, and mode 6
            // the trailing word. Any other mode leaves the text unchanged; for example, a mode 2
            // text with one %s receives getCurrencyMany().
            val transform: (Pair<Int, String>) -> String = { (mode, text) ->
                when (mode) {
                    0 -> String.format(
                        text,
                        AppTexts.offerwallsTitle,
                        if (ThemeSettings.isCurrencyNameFeminine()) getPluralNameOrMany() else getCurrencyManyFallback(),
                        ResourceHelper.getString(R.string.offerwalls_hints_earned_ru_word),
                        ResourceHelper.getString(R.string.offerwalls_hints_accrued_ru_word)
                    )
                    2 -> String.format(
                        text,
                        getCurrencyMany()
                    )
                    4 -> String.format(
                        text,
                        getCurrencyMany(),
                        getCurrencyMany()
                    )
                    6 -> String.format(
                        text,
                        getTrailingWord()
                    )
                    else -> text
                }
            }
            // The title and separator come first, then the hints loaded from the resource array,
            // each styled with the bullet colour.
            addAll(
                HintsDialog.loadHints(R.array.offerwalls_hints, "offerwall_hint_", transform, bulletStyle)
            )
        }

        HintsDialog.show(
            requireContext(),
            items,
            background = ResourceHelper.getColor(R.color.offerwall_hint_background_color),
            hintBackground = ResourceHelper.getDrawable(R.drawable.offerwall_hint_background_drawable)
        )
    }

    // Number of rows the visible list height is divided into when sizing grid items.
    private var rowCount = 3
    /**
     * Converted from 8dp to pixels once, when the fragment is constructed. It is used for both the
     * item-height arithmetic and the spacing decoration.
     */
    private var itemPadding = ResourceHelper.dpToPx(8)
}
