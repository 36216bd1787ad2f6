/*
 * Fills the popular page, one RecyclerView showing survey rows then offer rows through a
 * ConcatAdapter. After reading the saved settings it fetches surveys, then offers, on the IO
 * dispatcher and appends each on the main thread.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.offers.OffersAdapter
import app.offers.SurveyAdapter
import app.theme.PrefsStore
import com.imaylike.fd.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.fragments.FragmentData

/**
 * The popular page: the surveys (the first one large), then the most popular offers.
 */
class PopularFragment : Fragment() {

    /**
     * onViewCreated casts this root to RecyclerView, so the layout's root must be one.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.monlix_page_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val prefs = PrefsStore.openPrefs(requireContext(), "MONLIX_SHARED_PREFERENCES")
        val repository = PrefsStore.loadUserConfig(prefs)
        // A saved global config is required here: its themeKey styles the surveys and
        // OffersAdapter takes all of it.
        val config = PrefsStore.loadGlobalConfig(prefs)
        val surveys = SurveyAdapter(FragmentData(config!!.themeKey))
        val offers = OffersAdapter(config)
        (view as RecyclerView).adapter = ConcatAdapter(surveys, offers)
        // The scope belongs to the view's lifecycle, so the load is cancelled when the view is
        // destroyed and no adapter is filled after that.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The loads run in order; if surveys() throws, offers() is never asked.
                surveys.addSurveys(withContext(Dispatchers.IO) { repository.surveys() })
                offers.addOffers(withContext(Dispatchers.IO) { repository.offers() })
            } catch (e: CancellationException) {
                // Rethrown so that a cancel when the view is destroyed ends the coroutine instead
                // of being swallowed by the catch below.
                throw e
            } catch (e: Exception) {
                // Offline the page stays empty until it is loaded again (MainActivity.refresh).
            }
        }
    }
}
