// Stand-in for the Fyber offer wall SDK (com.fyber, 9.x API), which is not served here (it was
// published only in Fyber's own repository) and whose offer wall needs Fyber's servers.
// Fyber.with(...).start() starts the SDK for an app id; once started, an OfferWallRequester
// hands back an intent that opens OfferWallActivity, which closes at once.
package com.fyber

import android.app.Activity
import android.content.Context
import com.fyber.utils.FyberLogger

class Fyber private constructor(private val appId: String) {

    private var userId: String? = null

    fun withUserId(userId: String?): Fyber {
        this.userId = userId
        return this
    }

    fun start() {
        startedAppId = appId
        startedUserId = userId
        FyberLogger.log("Fyber started for app $appId, user $userId")
    }

    companion object {
        internal var startedAppId: String? = null
            private set
        private var startedUserId: String? = null
        private var gdprConsent: Boolean? = null

        @JvmStatic
        fun with(appId: String, activity: Activity): Fyber = Fyber(appId)

        @JvmStatic
        fun setGdprConsent(consent: Boolean, context: Context) {
            gdprConsent = consent
            FyberLogger.log("GDPR consent: $consent")
        }
    }
}
