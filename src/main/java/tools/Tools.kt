package tools

import android.content.Context
import com.ixritec.common.gui.IxriTecApplication

/**
 * The application context, for helpers that have no context of their own.
 */
val toolsAppContext: Context
    get() = IxriTecApplication.appContext
