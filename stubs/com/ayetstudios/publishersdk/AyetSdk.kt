// Stand-in for the ayeT-Studios publisher SDK (3.x API), which is not served here (it is
// published only as a download from ayeT) and whose offerwall needs ayeT's servers. init
// succeeds for a non-blank app key and user id and reports an initialised balance, with no
// amounts, on the main looper; showOfferwall opens OfferwallActivity, which closes at once.
package com.ayetstudios.publishersdk

import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback
import com.ayetstudios.publishersdk.messages.SdkUserBalance

object AyetSdk {

    private var initialized = false

    @JvmStatic
    fun init(application: Application, externalIdentifier: String?, callback: UserBalanceCallback?, appKey: String?) {
        Handler(Looper.getMainLooper()).post {
            if (appKey.isNullOrBlank() || externalIdentifier.isNullOrBlank()) {
                callback?.initializationFailed()
            } else {
                initialized = true
                callback?.userBalanceInitialized(SdkUserBalance())
            }
        }
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    /** Does nothing before init has succeeded. */
    @JvmStatic
    fun showOfferwall(application: Application, adSlotName: String?) {
        if (!initialized) return
        application.startActivity(
            Intent(application, OfferwallActivity::class.java)
                .putExtra("adSlot", adSlotName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
