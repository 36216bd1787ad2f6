/*
 * Sealed root of the states the monitor publishes: Ready, Offline, Disabled.
 */
package app.reachability

sealed class NetworkState
