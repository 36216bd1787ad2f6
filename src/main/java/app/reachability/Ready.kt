/*
 * State when network, server probe and enabled all allow use.
 */
package app.reachability

object Ready : NetworkState()
