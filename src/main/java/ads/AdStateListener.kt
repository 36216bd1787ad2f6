package ads

import app.livestream.AdState

/**
 * Receives the rewarded ad's state changes, oldest first.
 */
fun interface AdStateListener {
    fun handleStateChanges(changedStates: List<AdState>)
}
