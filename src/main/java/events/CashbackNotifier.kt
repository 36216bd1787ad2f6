package events

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Tells the screens that show the cashback progress of its new count and total; nulls when the
 * programme is not started.
 */
object CashbackNotifier {
    private val progress = MutableLiveData<Pair<Int?, Int?>>()

    val cashbackProgress: LiveData<Pair<Int?, Int?>> = progress

    fun onCashbackUpdated(count: Int?, totalCount: Int?) {
        progress.value = count to totalCount
    }
}
