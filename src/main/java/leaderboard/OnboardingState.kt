package leaderboard

import android.content.Context
import tools.toolsAppContext

/**
 * Whether the user has been through the onboarding screen, kept in the app's "conf" preferences.
 * The splash screen shows onboarding until it is complete.
 */
class OnboardingState private constructor() {

    var isOnboardingComplete: Boolean
        get() = prefs().getBoolean(KEY, false)
        set(value) = prefs().edit().putBoolean(KEY, value).apply()

    private fun prefs() = toolsAppContext.getSharedPreferences("conf", Context.MODE_PRIVATE)

    companion object {
        private const val KEY = "onboarding_complete"

        val instance = OnboardingState()
    }
}
