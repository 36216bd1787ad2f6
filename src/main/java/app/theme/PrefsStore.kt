package app.theme

import android.content.Context
import android.content.SharedPreferences
import app.config.GlobalConfig
import com.google.gson.Gson
import config.ConfigRepository

/**
 * The offers screens' preferences (MONLIX_SHARED_PREFERENCES): the user's settings stored by
 * MonlixOffers and the global config stored by the loading screen.
 */
object PrefsStore {

    fun openPrefs(context: Context, name: String): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /** A null value removes the key, so it reads back as the reader's default. */
    fun saveValue(prefs: SharedPreferences, key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    /** The offers server calls for the stored app and user. */
    fun loadUserConfig(prefs: SharedPreferences): ConfigRepository =
        ConfigRepository(prefs.getString("MONLIX_APP_ID", "")!!, prefs.getString("MONLIX_USER_ID", "")!!)

    /** The global config the loading screen stored, or null before it has. */
    fun loadGlobalConfig(prefs: SharedPreferences): GlobalConfig? =
        Gson().fromJson(prefs.getString("MONLIX_APP_GLOBAL_CONFIG", null), GlobalConfig::class.java)
}
