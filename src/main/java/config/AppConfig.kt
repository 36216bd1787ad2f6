package config

import android.content.pm.ApplicationInfo
import tools.toolsAppContext

/**
 * Facts about this build of the app.
 */
object AppConfig {

    /**
     * True for a debuggable build.
     */
    fun isDebug(): Boolean = toolsAppContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
