package config

import com.imaylike.fd.R
import tools.toolsAppContext

/**
 * The app's build-time theme switches, read from its resources.
 */
object ThemeSettings {

    /**
     * True for the white (light) theme, which draws dark content on white.
     */
    val IS_WHITE_APP: Boolean
        get() = toolsAppContext.resources.getBoolean(R.bool.is_white_app)
}
