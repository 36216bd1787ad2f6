package viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.models.Transaction
import app.resources.MonlixOffers
import app.theme.ColorPalette
import config.ConfigRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The offers history (TransactionFragment): the transactions of the chosen filter, 12 a page, and
 * the user's points balance.
 */
class TransactionsViewModel(private val config: ConfigRepository, application: Application) : AndroidViewModel(application) {

    /** Every transaction loaded for the filter so far. */
    val transactionsLiveData = MutableLiveData<ArrayList<Transaction>>()

    /** The offset of the page last loaded, as text: "0" is a first page, which starts a new list. */
    val filterState = MutableLiveData("0")
    val loadingState = MutableLiveData(false)
    val lastPageState = MutableLiveData(false)

    /** The points balance with its currency, e.g. "120 Pearls". */
    val balance = MutableLiveData<String>()

    private var filter = ColorPalette.options().first()
    private var offset = 0
    private var loaded = ArrayList<Transaction>()

    fun setFilter(item: String) {
        filter = item
    }

    fun resetPagination() {
        offset = 0
        lastPageState.value = false
    }

    fun loadNextPage() {
        offset += ConfigRepository.PAGE_SIZE
        load()
    }

    /** Loads the page at the current offset; offline, a first page is what was stored last. */
    fun load() {
        val pageOffset = offset
        // The first option lists every status.
        val status = filter.takeIf { it != ColorPalette.options().first() }?.lowercase()
        loadingState.value = true
        viewModelScope.launch {
            val page = try {
                withContext(Dispatchers.IO) {
                    val reply = config.transactions(status, pageOffset)
                    MonlixOffers.eventRepository.save(reply.transactions)
                    MonlixOffers.userRepository.save(reply.user)
                    reply.transactions
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (pageOffset == 0) withContext(Dispatchers.IO) { MonlixOffers.eventRepository.transactions() } else ArrayList()
            }
            withContext(Dispatchers.IO) { MonlixOffers.userRepository.user(config.userId) }?.let {
                balance.value = "${it.balance.toBigDecimal().stripTrailingZeros().toPlainString()} ${it.currency}"
            }
            loaded = if (pageOffset == 0) page else ArrayList(loaded + page)
            lastPageState.value = page.size < ConfigRepository.PAGE_SIZE
            filterState.value = pageOffset.toString()
            transactionsLiveData.value = loaded
            loadingState.value = false
        }
    }
}
