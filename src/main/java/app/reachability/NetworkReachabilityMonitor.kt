/*
 * Tracks whether the API server can be used and publishes the result both as a NetworkState and as
 * a matching ready flag. Platform network callbacks record whether a network exists, a repeating
 * timer probes the server host, and setEnabled records an outside switch. Each of these then calls
 * updateState, which folds the three flags into one state. startMonitoring wires up the callback,
 * the foreground observer and the first timer, and must run on the main thread because
 * observeForever requires it.
 */
package app.reachability

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import androidx.core.content.getSystemService
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import app.network.api.ApiSettings
import logging.Logger
import com.ixritec.common.managers.devicePreferences.DevicePreferencesManager
import java.net.InetAddress
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

object NetworkReachabilityMonitor {
    /**
     * Starts at Ready so observers see a usable state before the first probe; readySource starts
     * with no value, which isReady treats as true.
     */
    private val networkStateSource = MutableLiveData<NetworkState>(Ready)
    val networkStateLiveData: LiveData<NetworkState> = networkStateSource
    private val readySource = MutableLiveData<Boolean>()
    val readyLiveData: LiveData<Boolean> = readySource

    private var reachabilityTimer: Timer? = null
    /**
     * These flags are written from the timer thread and the network callback thread, as well as by
     * callers of setEnabled.
     */
    private var networkAvailable = true
    private var internetReachable = true
    private var enabled = true
    /**
     * Probe period in milliseconds: 40 s in the foreground and 180 s in the background, as set by
     * onForegroundChanged.
     */
    private var checkIntervalMs = 40_000L

    private class ReachabilityCheckTask() : TimerTask() {
        override fun run() {
            // Only a change in the probe result triggers updateState here; network and enabled
            // changes are pushed by their own callers.
            if (checkReachability()) {
                updateState()
            }
        }
    }

    private val foregroundObserver =
        Observer<Boolean> { foreground -> onForegroundChanged(foreground) }

    private fun onForegroundChanged(foreground: Boolean) {
        // Restarting runs a probe at once, so returning to the foreground checks the server
        // without waiting out the old period.
        checkIntervalMs = if (foreground) 40_000L else 180_000L
        restartReachabilityTimer()
    }

    private fun updateState() {
        // Offline wins over Disabled: with no network, or a server that the probe cannot reach,
        // the state is Offline whatever enabled holds.
        val newState = when {
            !networkAvailable || !internetReachable -> Offline
            !enabled -> Disabled
            else -> Ready
        }

        // Posting only on change avoids repeated emissions, and postValue lets this run off the
        // main thread.
        if (networkStateLiveData.value != newState) {
            networkStateSource.postValue(newState)
            // The ready value is derived from the new state: true only for Ready.
            readySource.postValue(newState is Ready)
        }
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            networkAvailable = true
            // The probe's return value is ignored here because updateState runs regardless.
            checkReachability()
            updateState()
            Logger.log("Network is available for use")
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            networkAvailable = false
            checkReachability()
            updateState()
            Logger.log("Network connection is lost")
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            Logger.log("Network capabilities have changed")
        }
    }

    private fun restartReachabilityTimer() {
        // Cancelling the old timer first keeps exactly one probe schedule running.
        reachabilityTimer?.let { timer ->
            timer.cancel()
            reachabilityTimer = null
        }

        val interval = checkIntervalMs
        // A daemon timer does not keep the process alive; delay 0 probes immediately, then repeats
        // with a fixed delay of interval ms.
        val timer = Timer("gld server reachable task timer", true)
        val checkTask = ReachabilityCheckTask()
        timer.schedule(checkTask, 0L, interval)
        reachabilityTimer = timer
    }

    fun startMonitoring(context: Context) {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        val cm = context.getSystemService<ConnectivityManager>()
        // If the service is null, no callback is registered and networkAvailable keeps its initial
        // true.
        cm?.requestNetwork(request, networkCallback)

        DevicePreferencesManager.foreground.observeForever(foregroundObserver)

        restartReachabilityTimer()
    }

    // Returns true when the reachability result differs from the previous check.
    private fun checkReachability(): Boolean {
        val prev = internetReachable

        internetReachable = try {
            val timeoutMs = TimeUnit.SECONDS.toMillis(5).toInt()
            // Blocks the calling thread for up to 5 s, and any exception counts as unreachable.
            // Example: with prev true and a failed probe, internetReachable becomes false and the
            // method returns true.
            InetAddress.getByName(Uri.parse(ApiSettings.baseUrl).host)
                .isReachable(timeoutMs)
        } catch (e: Exception) {
            false
        }

        return prev != internetReachable
    }

    fun setEnabled(value: Boolean) {
        enabled = value
        // No probe runs here; the state is recomputed from the last known network and probe flags.
        updateState()
    }

    /**
     * Before the first state change readyLiveData holds null, which counts as ready.
     */
    fun isReady() = readyLiveData.value ?: true
}
