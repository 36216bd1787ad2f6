/*
 * Each constant binds one SharedPreferences key to a default of the type its constructor took, and
 * the typed getters and save methods read or write that key. All constants share the
 * SharedPreferences set by init, which must run first, because the !! calls throw while it is
 * null. Single saves call apply on their own editor, while edit with putString or putBoolean
 * batches several writes into one.
 */
package app.prefs

import android.content.SharedPreferences
import app.events.safeInvoke

enum class AppPrefKey {
    userId("id", "0"),
    updateAvailable("update_available", false),
    agreementAvailable("agreement_available", false),
    updateUrl("update_url", ""),
    updateDismissed("update_dismissed", false),
    activeSessionId("id_token", ""),
    firstStart("first_start", true),
    /**
     * A null default picks the String? constructor, so string reads null until something is saved.
     */
    playReferrer("play_referrer", null),
    /**
     * The L suffix picks the Long constructor; a plain -1 as in cashbackCount picks the Int one.
     */
    millisToNextChest("millisToNextChest", -1L),

    cashbackTotalCount("cashbackTotalCount", -1),
    cashbackCount("cashbackCount", -1),

    hasFreeLotteryAttempt("hasFreeLotteryAttempt", false),
    lotteryEnabled("lotteryEnabled", false),
    gdprConsent("gdprConsent", false),
    isUserWatchedGameAd("isUserWatchedGameAd", true),
    gameName("gameName", ""),
    currencyOne("currencyOne", ""),
    currencyFew("currencyFew", ""),
    currencyMany("currencyMany", ""),
    currencyPlural("currencyPlural", ""),
    ;


    /**
     * Stored key string, which can differ from the constant name: activeSessionId lives under
     * "id_token".
     */
    private val key: String
    /**
     * Only the default matching the chosen constructor is set; the rest keep 0, false or null, so
     * reading boolean on gameName gives false.
     */
    private var defaultString: String? = null

    private var defaultInt: Int = 0

    private var defaultLong: Long = 0

    private var defaultBoolean: Boolean = false

    constructor(key: String, defaultValue: String?) {
        this.key = key
        this.defaultString = defaultValue
    }

    constructor(key: String, defaultValue: Int) {
        this.key = key
        this.defaultInt = defaultValue
    }

    constructor(key: String, defaultValue: Long) {
        this.key = key
        this.defaultLong = defaultValue
    }

    constructor(key: String, defaultValue: Boolean) {
        this.key = key
        this.defaultBoolean = defaultValue
    }

    fun saveInt(value: Int) {
        prefs!!.edit().putInt(key, value).apply()
    }

    var int: Int
        get() = prefs!!.getInt(key, defaultInt)
        set(value) = saveInt(value)

    fun saveLong(value: Long) {
        prefs!!.edit().putLong(key, value).apply()
    }

    val boolean: Boolean
        get() = prefs!!.getBoolean(key, defaultBoolean)

    fun saveBoolean(value: Boolean) {
        prefs!!.edit().putBoolean(key, value).apply()
    }

    /**
     * The safe call makes this return null before init, while the !! accessors throw.
     */
    val string: String?
        get() = prefs?.getString(key, defaultString)

    fun getStringCached(): String? = safeInvoke { string }

    fun saveString(value: String?) {
        prefs!!.edit().putString(key, value).apply()
    }

    fun putString(settings: SharedPreferences.Editor, value: String?) {
        settings.putString(key, value)
    }

    fun putBoolean(settings: SharedPreferences.Editor, value: Boolean) {
        settings.putBoolean(key, value)
    }

    val booleanCached: Boolean?
        get() = safeInvoke { boolean }

    fun remove() = prefs!!.edit().remove(key).apply()

    companion object {

        private var prefs: SharedPreferences? = null

        // Pair with putString and putBoolean to batch writes. The caller must apply the editor
        // or nothing is stored.
        fun edit(): SharedPreferences.Editor = prefs!!.edit()

        fun init(preferences: SharedPreferences?) {
            prefs = preferences
        }
    }

}
