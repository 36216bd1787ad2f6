package sync

import ResourceText.ConnectivityUtils
import com.ixritec.common.managers.devicePreferences.ChangeLangReceiver
import com.ixritec.common.managers.devicePreferences.DevicePreferencesManager

/**
 * Brings the device state that the managers observe up to date at start: the language is
 * otherwise only published on a locale change.
 */
object SyncManager {

    fun start() {
        DevicePreferencesManager.updateLang(ChangeLangReceiver(), ConnectivityUtils.getLanguage())
    }
}
