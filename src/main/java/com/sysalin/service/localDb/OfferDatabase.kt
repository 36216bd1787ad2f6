package com.sysalin.service.localDb

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The offers screens' local store: what the server last sent, kept for when it cannot be reached.
 * One table per kind (users, events = transactions, offers = campaigns), each row a JSON document
 * under its id. Plain SQLite: Room's annotation processor does not run in this build.
 */
class OfferDatabase private constructor(context: Context) : SQLiteOpenHelper(context, "monlix_offers.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        for (table in TABLES) db.execSQL("CREATE TABLE $table (id TEXT PRIMARY KEY, json TEXT NOT NULL, saved_at INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun userDao() = RowDao(this, "users")

    fun eventDao() = RowDao(this, "events")

    fun offerDao() = RowDao(this, "offers")

    companion object {
        private val TABLES = listOf("users", "events", "offers")

        /** Opens (and on first use creates) the database on the scope, off the main thread. */
        fun getDatabase(context: Context, scope: CoroutineScope): OfferDatabase =
            OfferDatabase(context.applicationContext).also { scope.launch(Dispatchers.IO) { it.writableDatabase } }
    }
}

/** The rows of one table: JSON documents by id, newest first. */
class RowDao(private val helper: SQLiteOpenHelper, private val table: String) {

    fun save(id: String, json: String) {
        val values = ContentValues().apply {
            put("id", id)
            put("json", json)
            put("saved_at", System.currentTimeMillis())
        }
        helper.writableDatabase.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun get(id: String): String? =
        helper.readableDatabase.query(table, arrayOf("json"), "id = ?", arrayOf(id), null, null, null).use {
            if (it.moveToFirst()) it.getString(0) else null
        }

    fun all(): List<String> =
        helper.readableDatabase.query(table, arrayOf("json"), null, null, null, null, "saved_at DESC").use {
            val rows = ArrayList<String>()
            while (it.moveToNext()) rows += it.getString(0)
            rows
        }
}
