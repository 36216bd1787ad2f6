package com.sysalin.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.models.Campaign
import app.offers.OffersSearchAdapter
import app.theme.ColorPalette
import app.theme.PrefsStore
import com.imaylike.fd.R
import common.EndlessScrollListener
import config.ConfigRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Campaign search (from the campaign list's search card): the results of the query, 12 a page,
 * with the featured campaigns when nothing matches.
 */
class SearchOffersActivity : AppCompatActivity() {

    private lateinit var repository: ConfigRepository
    private lateinit var adapter: OffersSearchAdapter
    private var loading = false
    private var lastPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.monlix_page_list)
        val prefs = PrefsStore.openPrefs(this, "MONLIX_SHARED_PREFERENCES")
        repository = PrefsStore.loadUserConfig(prefs)
        val theme = ColorPalette.themes().getValue(PrefsStore.loadGlobalConfig(prefs)!!.themeKey)
        // The adapter asks for the first page (an empty query) as it is made.
        adapter = OffersSearchAdapter(this, theme)
        val list = findViewById<RecyclerView>(R.id.monlixList)
        list.adapter = adapter
        list.addOnScrollListener(object : EndlessScrollListener(list.layoutManager as LinearLayoutManager) {
            override fun loadMore() = adapter.loadNextPage()
            override fun isLoading() = loading
            override fun isLastPage() = lastPage
        })
        lifecycleScope.launch { adapter.setFeaturedOffers(request { repository.featured() }) }
    }

    /** Loads the page of the query's results at offset; offset 0 starts the list afresh. */
    fun loadOffers(query: String, offset: Int) {
        loading = true
        lifecycleScope.launch {
            val page = request { repository.search(query, offset) }
            lastPage = page.size < ConfigRepository.PAGE_SIZE
            if (offset == 0) adapter.setOffers(page) else adapter.appendOffers(page)
            loading = false
        }
    }

    /** The call's campaigns, or none when the server cannot be reached. */
    private suspend fun request(call: suspend () -> ArrayList<Campaign>): ArrayList<Campaign> = try {
        withContext(Dispatchers.IO) { call() }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ArrayList()
    }
}
