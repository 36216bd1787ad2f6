// Stand-in for the Fyber offer wall SDK's requester (see com.fyber.Fyber), which is not served
// here. A request after Fyber has started reports an intent for OfferWallActivity; before that
// it reports SDK_NOT_STARTED. Callbacks are posted on the main looper.
package com.fyber.requesters

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.fyber.Fyber
import com.fyber.ads.ofw.OfferWallActivity

class OfferWallRequester private constructor(private val callback: RequestCallback) {

    fun request(context: Context) {
        Handler(Looper.getMainLooper()).post {
            if (Fyber.startedAppId == null) {
                callback.onRequestError(RequestError.SDK_NOT_STARTED)
            } else {
                callback.onAdAvailable(Intent(context, OfferWallActivity::class.java))
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(callback: RequestCallback): OfferWallRequester = OfferWallRequester(callback)
    }
}

interface RequestCallback {
    fun onAdAvailable(intent: Intent)

    fun onRequestError(requestError: RequestError)
}

enum class RequestError { SDK_NOT_STARTED }
