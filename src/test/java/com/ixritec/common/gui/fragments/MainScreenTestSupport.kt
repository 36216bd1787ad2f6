package com.ixritec.common.gui.fragments

import ads.AdProvider
import ads.AdStateListener
import android.app.Activity
import android.os.Looper
import app.api.AuthorizeApi
import app.events.LeaderboardItem
import app.events.MainUserManager
import app.network.api.ApiSettings
import app.prefs.AppPrefKey
import kotlinx.coroutines.runBlocking
import login.LoginManager
import offers.OfferManager
import org.robolectric.Shadows.shadowOf
import stubs.server.GldServer

/**
 * The state LaunchActivity leaves for the main screen: a user signed in on the server stand-in
 * with the given balance, and their profile loaded.
 */
fun startSignedIn(balance: Long = 0): GldServer {
    // Until the ad code sets its offer manager, the screens get one that has no ads.
    if (OfferManager.factory == null) OfferManager.factory = { NoAdsOfferManager() }
    val server = GldServer.start()
    ApiSettings.baseUrl = server.baseUrl
    val session = runBlocking { AuthorizeApi.authByFacebook(null, "fb-main") }.data!!.sessionId
    AppPrefKey.activeSessionId.saveString(session)
    server.state.users.values.single().balance = balance
    LoginManager.reset()
    LoginManager.refresh()
    waitUntil { LoginManager.getUserData().value != null }
    MainUserManager.processMainUser(LoginManager.getUserData().value!!, LeaderboardItem.current)
    return server
}

/**
 * Runs the main looper until the condition holds (server replies arrive on other threads).
 */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

private class NoAdsOfferManager : OfferManager() {
    override fun attach(listener: AdProvider.Listener) = Unit
    override fun detach(listener: AdProvider.Listener) = Unit
    override fun setEnabled(enabled: Boolean) = Unit
    override fun isDisabled() = false
    override fun start(activity: Activity) = Unit
    override fun stop(activity: Activity) = Unit
    override fun pause(activity: Activity) = Unit
    override fun resume(activity: Activity) = Unit
    override fun refresh() = Unit
    override fun release() = Unit
    override fun isAdReady() = false
    override fun hasPendingAd() = false
    override fun showAd(activity: Activity) = Unit
    override fun showPendingAd(activity: Activity) = Unit
    override fun addAdStateListener(listener: AdStateListener) = Unit
    override fun removeAdStateListener(listener: AdStateListener) = Unit
}
