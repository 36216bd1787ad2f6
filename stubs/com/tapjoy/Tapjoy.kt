// Stand-in for the Tapjoy SDK (12.x API), which is not served here (it is published only in
// Tapjoy's own repository) and whose offerwall needs Tapjoy's servers. Connecting succeeds for a
// non-blank SDK key; a placement's content is ready once requested while connected; showing it
// opens the plain wall screen (stubs.offerwall.OfferWallScreen), which closes at once, and
// reports show and then dismiss. Every callback is posted on the main looper. It makes up no
// rewards or purchases: onRewardRequest and onPurchaseRequest are never called.
package com.tapjoy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import stubs.offerwall.OfferWallScreen
import java.util.Hashtable

private fun postToMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

object Tapjoy {

    private var connected = false
    internal var context: Context? = null
    private var userId: String? = null
    private var userConsent: String? = null

    /** Returns false, and reports onConnectFailure, when the SDK key is blank. */
    @JvmStatic
    fun connect(context: Context, sdkKey: String?, connectFlags: Hashtable<String, *>?, listener: TJConnectListener?): Boolean {
        val valid = !sdkKey.isNullOrBlank()
        this.context = context.applicationContext
        postToMain {
            connected = valid
            if (valid) listener?.onConnectSuccess() else listener?.onConnectFailure()
        }
        return valid
    }

    @JvmStatic
    fun isConnected(): Boolean = connected

    @JvmStatic
    fun setUserID(userId: String?, listener: TJSetUserIDListener?) {
        postToMain {
            when {
                !connected -> listener?.onSetUserIDFailure("Tapjoy is not connected")
                userId.isNullOrEmpty() -> listener?.onSetUserIDFailure("user id is empty")
                else -> {
                    this.userId = userId
                    listener?.onSetUserIDSuccess()
                }
            }
        }
    }

    /** "1" when the user consented, "0" when not. */
    @JvmStatic
    fun setUserConsent(value: String) {
        userConsent = value
    }

    @JvmStatic
    fun getPlacement(placementName: String, listener: TJPlacementListener?): TJPlacement = TJPlacement(placementName, listener)

    @JvmStatic
    fun onActivityStart(activity: Activity?) {}

    @JvmStatic
    fun onActivityStop(activity: Activity?) {}
}

class TJPlacement internal constructor(private val name: String, private val listener: TJPlacementListener?) {

    var isContentAvailable = false
        private set

    var isContentReady = false
        private set

    fun requestContent() {
        postToMain {
            if (!Tapjoy.isConnected()) {
                listener?.onRequestFailure(this, TJError(-1, "Tapjoy is not connected; placement $name"))
                return@postToMain
            }
            isContentAvailable = true
            listener?.onRequestSuccess(this)
            isContentReady = true
            listener?.onContentReady(this)
        }
    }

    /** Shown content is used up; request it again to show it again. */
    fun showContent() {
        if (!isContentReady) return
        isContentReady = false
        isContentAvailable = false
        Tapjoy.context?.let { it.startActivity(Intent(it, OfferWallScreen::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        postToMain { listener?.onContentShow(this) }
        postToMain { listener?.onContentDismiss(this) }
    }
}

class TJError(@JvmField val code: Int, @JvmField val message: String?)

interface TJActionRequest

interface TJConnectListener {
    fun onConnectSuccess()

    fun onConnectFailure()
}

interface TJSetUserIDListener {
    fun onSetUserIDSuccess()

    fun onSetUserIDFailure(error: String)
}

interface TJPlacementListener {
    fun onRequestSuccess(placement: TJPlacement)

    fun onRequestFailure(placement: TJPlacement, error: TJError)

    fun onContentReady(placement: TJPlacement)

    fun onContentShow(placement: TJPlacement)

    fun onContentDismiss(placement: TJPlacement)

    fun onPurchaseRequest(placement: TJPlacement, request: TJActionRequest, productId: String)

    fun onRewardRequest(placement: TJPlacement, request: TJActionRequest, itemId: String, quantity: Int)

    fun onClick(placement: TJPlacement)
}
