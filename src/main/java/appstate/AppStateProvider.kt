package appstate

import helpers.LifecycleHelper

/**
 * The state the app is in as a whole.
 */
sealed class AppState

/**
 * The app may be used.
 */
object ActiveState : AppState()

/**
 * The app may no longer be used (its kill switch is on): the launch flow does not start.
 */
object BlockingState : AppState()

object AppStateProvider {
    fun currentState(): AppState = if (LifecycleHelper.terminated) BlockingState else ActiveState
}
