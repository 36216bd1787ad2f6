/*
 * Listens for the system's locale-change broadcast, reads the current language from
 * ConnectivityUtils.getLanguage and hands it to DevicePreferencesManager, whose lang LiveData then
 * emits it.
 */
package com.ixritec.common.managers.devicePreferences

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ResourceText.ConnectivityUtils

class ChangeLangReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Every other action is ignored, and a null intent also fails this check.
        if (intent?.action == Intent.ACTION_LOCALE_CHANGED) {
            val newLang = ConnectivityUtils.getLanguage()
            DevicePreferencesManager.updateLang(this, newLang)
        }
    }
}
