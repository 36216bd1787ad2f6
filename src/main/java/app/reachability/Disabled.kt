/*
 * State chosen when network and server are up but monitoring is switched off.
 */
package app.reachability

object Disabled : NetworkState()
