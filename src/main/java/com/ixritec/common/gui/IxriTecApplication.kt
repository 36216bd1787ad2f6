/*
 * Application class that sets up process-wide services in a fixed order when the app starts: error
 * handling, preference keys, cookie clearing, offerwall titles, the managers and then analytics.
 * The static instance, and appContext derived from it, are set in onCreate, so code that reads
 * appContext must run after that assignment. In an Adjoe process onCreate returns before the
 * assignment, and instance stays unset there.
 */
package com.ixritec.common.gui

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import app.syrarel.TipsManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixritec.common.managers.devicePreferences.DevicePreferencesManager
import app.twitch.player.WebViewExtensions
import errors.ErrorHandling
import io.adjoe.sdk.Adjoe
import logging.Logger
import login.LoginManager
import app.events.MainUserManager
import app.prefs.AppPrefKey
import app.prefs.UserPrefKey
import app.reachability.NetworkReachabilityMonitor
import session.SessionManager
import analytics.Analytics
import sync.SyncManager
import tasks.BackgroundTasks
import android.widget.Toast
import app.ui.makeToast

class IxriTecApplication : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate so that classes in secondary dex files can be loaded on
        // pre-Lollipop devices.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Adjoe uses a process of its own, and returning here skips all app setup in that process.
        if (Adjoe.isAdjoeProcess()) return
        // This must come before ErrorHandling.init, because its context argument reads appContext
        // through instance.
        instance = this
        ErrorHandling
            .init(
                context = appContext,
                showToastFunction = { makeToast(it, Toast.LENGTH_LONG) }
            )
        // Both key sets read and write the same private preferences file.
        val preferences = getSharedPreferences("conf", Context.MODE_PRIVATE)
        AppPrefKey.init(preferences)
        UserPrefKey.init(preferences)
        WebViewExtensions.clearCookies(this)
        MainUserManager
            .setupOfferwallTitles(context = this)
        startManagers()
        Analytics.init(FirebaseAnalytics.getInstance(this))
    }

    private fun startManagers() {
        Logger.log("startManagers()")
        DevicePreferencesManager.register()
        TipsManager
            .subscribeToChanges()
        NetworkReachabilityMonitor.startMonitoring(appContext)
        SessionManager
            .restore()
        SessionManager.observe()
        LoginManager.initialize()
        TipsManager
            .subscribeToChanges()
        SyncManager.start()
        BackgroundTasks.start()
    }

    companion object {
        /**
         * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var instance: IxriTecApplication
            private set

        val appContext: Context
            get() = instance.applicationContext
    }
}
