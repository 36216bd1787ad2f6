/*
 * Provides a single process-wide entry point for the offer screens. A Builder collects app and
 * user details, and build opens the offer database and saves those details to shared preferences,
 * but only on its first call. start needs that setup to have happened: it records the zone, checks
 * that an app id was stored and opens the loading screen. The three repositories are created from
 * the database's DAOs on first access and reused afterwards.
 */
package app.resources

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import app.event.EventRepository
import app.offer.OfferRepository
import app.theme.PrefsStore
import app.user.UserRepository
import com.sysalin.service.localDb.OfferDatabase
import com.sysalin.ui.activities.LoadingScreenActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object MonlixOffers {

    /**
     * Becomes non-null once initialize has run; start treats it as the sign that setup happened.
     */
    private var instance: MonlixOffers? = null
    private lateinit var prefs: SharedPreferences
    private lateinit var database: OfferDatabase
    private val scope = CoroutineScope(SupervisorJob())

    /**
     * Reading any repository before build throws, because database is lateinit and still unset.
     */
    private val userRepositoryLazy = lazy { database.userDao().let(::UserRepository) }
    private val eventRepositoryLazy = lazy { database.eventDao().let(::EventRepository) }
    private val offerRepositoryLazy = lazy { database.offerDao().let(::OfferRepository) }

    // Only the first call opens the database and stores the user's settings.
    @Synchronized
    private fun initialize(context: Context, appId: String?, userId: String?, age: String?, gender: String?, subId: String?): MonlixOffers? {
        if (instance == null) {
            database = OfferDatabase.getDatabase(context, scope)
            instance = this
            prefs = PrefsStore.openPrefs(context, "MONLIX_SHARED_PREFERENCES")
            PrefsStore.saveValue(prefs, "MONLIX_APP_ID", appId)
            PrefsStore.saveValue(prefs, "MONLIX_USER_ID", userId)
            PrefsStore.saveValue(prefs, "MONLIX_USER_AGE", age)
            PrefsStore.saveValue(prefs, "MONLIX_USER_GENDER", gender)
            PrefsStore.saveValue(prefs, "MONLIX_USER_SUB_ID", subId)
        }
        return instance
    }

    fun start(context: Context, zoneId: String? = null) {
        // build must run first; prefs is read only once the instance check has passed.
        instance?.let {
            PrefsStore.saveValue(prefs, "MONLIX_ZONE_ID", zoneId)
            // A key that was never written yields the empty default, so an app id that was never
            // saved fails the check below.
            val appId = prefs.getString("MONLIX_APP_ID", "")
            if (
                appId == "") throw Exception("You must supply appId to MonlixOffers.")
            val intent = Intent(context, LoadingScreenActivity::class.java)
            context.startActivity(intent)

        } ?: throw Exception("createInstance() must be called before accessing the instance.")
    }

    val userRepository
        get() = userRepositoryLazy.value

    val offerRepository
        get() = offerRepositoryLazy.value

    val eventRepository
        get() = eventRepositoryLazy.value

    data class Builder(
        private var appId: String? = null,
        private var userId: String? = null,
        private var gender: Gender? = null,
        private var subId: String? = null,
        private var age: Int? = null,
    ) {
        fun setAppId(appId: String) = apply { this.appId = appId }
        fun setUserId(userId: String) = apply { this.userId = userId }

        /**
         * Age and gender are saved as text, so age 30 becomes "30" and Gender.FEMALE becomes
         * "FEMALE". Gender, age and subId have no setters and can be given only through the
         * constructor.
         */
        fun build(context: Context) = initialize(context, appId, userId, age?.toString(), gender?.toString(), subId)
    }
}
