/*
 * Holds per-user settings as enum constants, each mapping to a SharedPreferences key with a typed
 * default, all backed by one SharedPreferences set through init. The string, int, long and
 * readBoolean reads use safe calls and give null before init, whereas saves, hasKey and clearKeys
 * throw then. The user entry keeps a UserProfile as JSON via MainUserManager.gson, and clearKeys
 * wipes entries in one edit while keeping isFirstRun.
 */
package app.prefs

import android.content.SharedPreferences
import app.events.UserProfile
import app.events.MainUserManager
import app.events.safeInvoke

enum class UserPrefKey {
    userId         ("id",                       "0"),
    userRefCode    ("user_id",                  ""),
    /**
     * A null default picks the String? constructor.
     */
    gameName       ("game_name",                null),
    gameUid        ("game_uid",                 null),
    userName       ("user_name",                null),
    balanceStr     ("balance",                  "0.0"),
    gained         ("gained",                   "0"),
    gainedRef      ("gained_ref",               "0"),
    minSum         ("min_sum",                  "0.0"),
    psId           ("ps_id",                    0L),
    psArray        ("ps",                       "[]"),
    withdrawals    ("withdrawals",              "[]"),
    events         ("events",                   "[]"),
    isUserWatchSteamBlitzWithdrawInfo("isUserWatchSteamBlitzWithdrawInfo", false),
    isFirstRun("isFirstRun", true),
    psLabel("psLabel", "default"),
    /**
     * 0 is an Int literal, so this picks the Int constructor despite the "balanceLong" key; long
     * on this entry falls back to defaultLong, which stays 0.
     */
    balance("balanceLong", 0),
    user("UserProfile", ""),
    promoOfferTrackingId("promo_offer_tracking_id", -1),
    millisToNextChest("millisToNextChest", -1L),
    lastWatchedWarningMessageId("lastWatchedWarningMessageId", "")
    ;

    private val key: String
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

    fun saveString(value: String?) {
        prefs!!.edit().putString(key, value).apply()
    }

    /**
     * Tells a stored value from a default, for example a stored 0 from a missing balance.
     */
    fun hasKey() = prefs!!.contains(key)

    val string: String?
        get() = prefs?.getString(key, defaultString)

    val long: Long?
        get() = prefs?.getLong(key, defaultLong)

    val int: Int?
        get() = prefs?.getInt(key, defaultInt)

    fun saveLong(long: Long) {
        prefs!!.edit().putLong(key, long).apply()
    }

    /**
     * Batch writers into the caller's editor; nothing is stored until the caller applies it.
     */
    fun putLong(settings: SharedPreferences.Editor, value: Long) {
        settings.putLong(key, value)
    }

    fun putString(settings: SharedPreferences.Editor, value: String?) {
        settings.putString(key, value)
    }

    fun readBoolean(): Boolean? = prefs?.getBoolean(key, defaultBoolean)

    val boolean: Boolean?
        get() = safeInvoke { readBoolean() }

    fun saveBoolean(value: Boolean) {
        prefs!!.edit().putBoolean(key, value).apply()
    }

    fun setObject(value: UserProfile) {
        prefs!!.edit().putString(key, MainUserManager.gson.toJson(value)).apply()
    }

    /**
     * Parses the stored JSON back; with nothing saved, gson receives the entry's default string
     * instead.
     */
    fun getObject(): UserProfile? = safeInvoke { MainUserManager.gson.fromJson(string, UserProfile::class.java) }

    companion object {
        /**
         * With no arguments every entry is cleared; isFirstRun is skipped by comparing key
         * strings, so clearKeys(isFirstRun) removes nothing.
         */
        fun clearKeys(vararg values: UserPrefKey = UserPrefKey.values()) {
            // All removals share one editor and one apply.
            prefs!!.edit().also() {
                for (key: UserPrefKey in values) {
                    if (key.key != isFirstRun.key) { //Do not clear isFirstRun value
                        it.remove(key.key)
                    }
                }
            }.apply()
        }

        private var prefs: SharedPreferences? = null

        fun init(preferences: SharedPreferences?) {
            prefs = preferences
        }
    }
}
