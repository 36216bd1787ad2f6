package app.config

/**
 * The app's offers settings from the server (GET monlix/config), kept as JSON in the prefs
 * MONLIX_SHARED_PREFERENCES under MONLIX_APP_GLOBAL_CONFIG. themeKey picks the theme of
 * ColorPalette.themes(), themeMode ("light" or "dark") the status colours; sortedFragments is the
 * tab order (0 popular, 1 offers, 2 history).
 */
data class GlobalConfig(
    val themeKey: String,
    val themeMode: String,
    val sortedFragments: IntArray,
    val currency: String,
)
