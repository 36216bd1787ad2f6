/*
 * Shows a scrolling list of campaigns, loaded page by page. onViewCreated builds the adapter and
 * an endless-scroll listener, and scrolling calls adapter.loadMore. loadOffers fetches a page off
 * the main thread and gives it to the adapter. The loading and lastPage flags are shared:
 * loadOffers sets them and the scroll listener reads them to decide whether to ask for more.
 * onViewCreated must run before loadOffers, because it sets both lateinit fields.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.offers.CampaignsAdapter
import app.resources.MonlixOffers
import app.theme.ColorPalette
import app.theme.PrefsStore
import app.theme.sorting.FilterTables
import app.theme.sorting.SortFilter
import com.imaylike.fd.R
import common.EndlessScrollListener
import config.ConfigRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The campaigns page: CampaignsAdapter's header (platform, search, sort) and the campaigns, 12 a
 * page. The header's platform spinner asks for the first page.
 */
class CampaignsFragment : Fragment() {

    private lateinit var repository: ConfigRepository
    private lateinit var adapter: CampaignsAdapter
    /**
     * This is true from the start of a request until its page has reached the adapter.
     */
    private var loading = false
    /**
     * This is set when a page comes back shorter than PAGE_SIZE.
     */
    private var lastPage = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.monlix_page_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val prefs = PrefsStore.openPrefs(requireContext(), "MONLIX_SHARED_PREFERENCES")
        repository = PrefsStore.loadUserConfig(prefs)
        // The !! fails when no global config is stored, and getValue throws for a theme key that
        // ColorPalette.themes() lacks.
        val theme = ColorPalette.themes().getValue(PrefsStore.loadGlobalConfig(prefs)!!.themeKey)
        adapter = CampaignsAdapter(requireActivity() as AppCompatActivity, this, FilterTables.getPlatformNames().first(), SortFilter.NONE, theme)
        val list = view as RecyclerView
        list.adapter = adapter
        list.addOnScrollListener(object : EndlessScrollListener(list.layoutManager as LinearLayoutManager) {
            override fun loadMore() = adapter.loadMore()
            override fun isLoading() = loading
            override fun isLastPage() = lastPage
        })
    }

    /**
     * Loads the page at offset of the platform's campaigns (1 all, 0 Android) in the sort order;
     * offset 0 starts the list afresh. Offline, a first page is the campaigns stored last.
     */
    fun loadOffers(platform: Int, sortFilter: SortFilter, offset: Int) {
        loading = true
        viewLifecycleOwner.lifecycleScope.launch {
            val page = withContext(Dispatchers.IO) {
                try {
                    repository.campaigns(platform, sortFilter, offset).also { MonlixOffers.offerRepository.save(it) }
                } catch (e: CancellationException) {
                    // The cancellation is rethrown so that leaving the screen ends the coroutine
                    // instead of falling back to stored campaigns.
                    throw e
                } catch (e: Exception) {
                    // A failed later page gives an empty list, which also marks the last page.
                    if (offset == 0) MonlixOffers.offerRepository.campaigns() else ArrayList()
                }
            }
            // With 12 a page, 12 items keep paging and 7 end it. An exactly full final page costs
            // one more request, which comes back empty.
            lastPage = page.size < ConfigRepository.PAGE_SIZE
            if (offset == 0) adapter.setCampaigns(page) else adapter.addCampaigns(page)
            loading = false
        }
    }
}
