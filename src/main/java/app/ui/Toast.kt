/*
 * Creates and immediately shows a toast on the application context from text or a string resource
 * id.
 */
package app.ui

import android.widget.Toast
import ResourceText.stringRes
import tools.toolsAppContext

/**
 * A duration of 0 matches Toast.LENGTH_SHORT. Content that is neither text nor an Int throws
 * IllegalArgumentException.
 */
fun makeToast(content: Any, duration: Int = 0): Toast {
    val toast: Toast = when (content) {
        is String -> Toast.makeText(toolsAppContext, content, duration)
        is CharSequence -> Toast.makeText(toolsAppContext, content, duration)
        is Int -> Toast.makeText(toolsAppContext, content.stringRes(), duration)
        else -> throw IllegalArgumentException("Content must be a String or a String resource id.")
    }
    toast.show()
    return toast
}
