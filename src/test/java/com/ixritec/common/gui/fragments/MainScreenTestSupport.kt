package com.ixritec.common.gui.fragments

import app.api.AuthorizeApi
import app.events.UserProfile
import app.events.MainUserManager
import app.network.api.ApiSettings
import app.prefs.AppPrefKey
import kotlinx.coroutines.runBlocking
import login.LoginManager
import game.waitFor
import stubs.server.GldServer

/**
 * The state LaunchActivity leaves for the main screen: a user signed in on the server stand-in
 * with the given balance, and their profile loaded.
 */
fun startSignedIn(balance: Long = 0): GldServer {
    val server = GldServer.start()
    ApiSettings.baseUrl = server.baseUrl
    val session = runBlocking { AuthorizeApi.authByFacebook(null, "fb-main") }.data!!.sessionId
    AppPrefKey.activeSessionId.saveString(session)
    server.state.users.values.single().balance = balance
    loadProfile()
    return server
}

/** Loads the profile as the launch screen does and applies it, with the live channels given. */
fun loadProfile(liveChannels: List<String>? = null) {
    LoginManager.reset()
    LoginManager.refresh()
    waitUntil { LoginManager.getUserData().value != null }
    MainUserManager.processMainUser(LoginManager.getUserData().value!!, UserProfile.current, liveChannels)
}

/**
 * Runs the main looper until the condition holds (server replies arrive on other threads).
 */
fun waitUntil(condition: () -> Boolean) = waitFor("the condition", condition)
