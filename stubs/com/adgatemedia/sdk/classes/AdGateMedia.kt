// Stand-in for the AdGate Media rewards SDK, which is not served here (it is published only as
// an AAR download) and whose offer wall needs AdGate's servers. Loading a wall succeeds for a
// non-blank wall code and user id; showing a loaded wall opens the plain wall screen
// (stubs.offerwall.OfferWallScreen), which closes at once, and reports it closed.
// Callbacks are posted on the main looper; no conversions or rewards are made up.
package com.adgatemedia.sdk.classes

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import stubs.offerwall.OfferWallScreen

class AdGateMedia private constructor() {

    fun interface OnOfferWallLoadSuccess {
        fun onOfferWallLoadSuccess()
    }

    fun interface OnOfferWallLoadFailed {
        fun onOfferWallLoadFailed(reason: String)
    }

    fun interface OnOfferWallClosed {
        fun onOfferWallClosed()
    }

    private var debugMode = false
    private var loadedWallCode: String? = null

    fun setDebugMode(debugMode: Boolean) {
        this.debugMode = debugMode
    }

    fun loadOfferWall(
        context: Context,
        wallCode: String,
        userId: String?,
        subIds: HashMap<String, String>,
        onSuccess: OnOfferWallLoadSuccess,
        onFailed: OnOfferWallLoadFailed,
    ) {
        postToMain {
            if (wallCode.isBlank() || userId.isNullOrBlank()) {
                log("load failed: wall code and user id are required")
                loadedWallCode = null
                onFailed.onOfferWallLoadFailed("wall code and user id are required")
            } else {
                log("wall $wallCode loaded for $userId")
                loadedWallCode = wallCode
                onSuccess.onOfferWallLoadSuccess()
            }
        }
    }

    /** A wall must be loaded again after it has been shown; without a loaded wall nothing happens. */
    fun showOfferWall(context: Context, onClosed: OnOfferWallClosed) {
        val wallCode = loadedWallCode ?: return
        loadedWallCode = null
        context.startActivity(Intent(context, OfferWallScreen::class.java))
        postToMain {
            log("wall $wallCode shown and closed")
            onClosed.onOfferWallClosed()
        }
    }

    private fun log(message: String) {
        if (debugMode) Log.d("AdGateMedia", message)
    }

    private fun postToMain(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    companion object {
        private var instance: AdGateMedia? = null

        @JvmStatic
        fun initializeSdk(context: Context) {
            if (instance == null) instance = AdGateMedia()
        }

        @JvmStatic
        fun getInstance(): AdGateMedia =
            instance ?: throw IllegalStateException("AdGateMedia.initializeSdk was not called")
    }
}
