package app.offer

import app.models.Campaign
import com.google.gson.Gson
import com.sysalin.service.localDb.RowDao

/** The campaigns last loaded, for the campaign list when offline. */
class OfferRepository(private val dao: RowDao) {

    fun save(campaigns: List<Campaign>) = campaigns.forEach { dao.save(it.id, Gson().toJson(it)) }

    fun campaigns(): ArrayList<Campaign> = dao.all().mapTo(ArrayList()) { Gson().fromJson(it, Campaign::class.java) }
}
