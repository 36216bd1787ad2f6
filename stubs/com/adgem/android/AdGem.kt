// Stand-in for the AdGem Android SDK (com.adgem:adgem-android), which is not served here (the
// artifact is not on Maven Central) and whose offer wall needs AdGem's servers. Once a callback
// is registered the wall loads and reports STATE_READY; showing it opens the plain wall screen
// (stubs.offerwall.OfferWallScreen), which closes at once, and reports it closed, after which it
// loads again. Callbacks are posted on the main looper;
// onOfferWallReward is never called, since no reward is made up.
package com.adgem.android

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import stubs.offerwall.OfferWallScreen

class AdGem private constructor() {

    private val callbacks = mutableListOf<OfferWallCallback>()
    private var playerMetadata: PlayerMetadata? = null
    private var loading = false

    var isOfferWallReady = false
        private set

    fun setPlayerMetaData(playerMetadata: PlayerMetadata) {
        this.playerMetadata = playerMetadata
    }

    fun registerOfferWallCallback(callback: OfferWallCallback) {
        if (callback !in callbacks) callbacks.add(callback)
        loadOfferWall()
    }

    fun showOfferWall(context: Context) {
        if (!isOfferWallReady) return
        isOfferWallReady = false
        context.startActivity(Intent(context, OfferWallScreen::class.java))
        postToMain {
            callbacks.toList().forEach { it.onOfferWallClosed() }
            loadOfferWall()
        }
    }

    private fun loadOfferWall() {
        if (isOfferWallReady || loading) return
        loading = true
        postToMain {
            loading = false
            isOfferWallReady = true
            callbacks.toList().forEach { it.onOfferWallStateChanged(OfferWallCallback.STATE_READY) }
        }
    }

    private fun postToMain(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    companion object {
        private val instance = AdGem()

        @JvmStatic
        fun get(): AdGem = instance
    }
}

interface OfferWallCallback {
    fun onOfferWallStateChanged(state: Int)

    fun onOfferWallReward(amount: Int)

    fun onOfferWallClosed()

    companion object {
        const val STATE_READY = 6
    }
}

class PlayerMetadata private constructor(internal val playerId: String?) {

    class Builder {
        private var id: String? = null

        fun id(id: String): Builder {
            this.id = id
            return this
        }

        fun build(): PlayerMetadata = PlayerMetadata(id)
    }
}
