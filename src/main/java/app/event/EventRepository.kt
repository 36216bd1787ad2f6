package app.event

import app.models.Transaction
import com.google.gson.Gson
import com.sysalin.service.localDb.RowDao

/** The transactions (the user's offer events) last loaded, for the history page when offline. */
class EventRepository(private val dao: RowDao) {

    fun save(transactions: List<Transaction>) = transactions.forEach { dao.save(it.id, Gson().toJson(it)) }

    fun transactions(): ArrayList<Transaction> = dao.all().mapTo(ArrayList()) { Gson().fromJson(it, Transaction::class.java) }
}
