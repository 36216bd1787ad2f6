/*
 * State when no network exists or the server probe fails.
 */
package app.reachability

object Offline : NetworkState()
