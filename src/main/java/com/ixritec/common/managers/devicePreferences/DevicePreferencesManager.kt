/*
 * Holds process-wide device state as LiveData for observers. The language is set only through
 * updateLang, which ChangeLangReceiver calls. The foreground flag is switched by process lifecycle
 * callbacks, but only after register has attached this object to ProcessLifecycleOwner. Both
 * values stay unset until their first update.
 */
package com.ixritec.common.managers.devicePreferences

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner

object DevicePreferencesManager : DefaultLifecycleObserver {
    private val langData: MutableLiveData<String> = MutableLiveData()
    // True while the app process is started (in the foreground)
    private val foregroundData: MutableLiveData<Boolean> = MutableLiveData()
    val lang: LiveData<String> = langData
    val foreground: LiveData<Boolean> = foregroundData

    /**
     * LifecycleRegistry requires this call on the main thread; without it foreground never
     * changes.
     */
    fun register() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun updateLang(receiver: ChangeLangReceiver, newLang: String) {
        // setValue must run on the main thread, which is where onReceive runs by default.
        langData.value = newLang
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        // ProcessLifecycleOwner sends this when the first activity starts and sends onStop after
        // the last one stops.
        foregroundData.value = true
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        foregroundData.value = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }
}
