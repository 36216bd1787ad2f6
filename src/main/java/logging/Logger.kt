package logging

import android.util.Log

/**
 * The app's log: each line goes to logcat and to a bounded in-memory store that dump() returns,
 * which the support e-mail attaches.
 */
object Logger {
    private const val TAG = "fd"
    private const val MAX_LINES = 200
    private val lines = ArrayDeque<String>()

    fun log(message: String, vararg args: Any?) = write(Log.INFO, format(message, args), null)

    fun d(message: String, vararg args: Any?) = write(Log.DEBUG, format(message, args), null)

    fun debug(message: String, vararg args: Any?) = d(message, *args)

    fun i(message: String, vararg args: Any?) = log(message, *args)

    fun info(message: String, vararg args: Any?) = log(message, *args)

    fun w(message: String, vararg args: Any?) = write(Log.WARN, format(message, args), null)

    fun e(message: String, vararg args: Any?) = write(Log.ERROR, format(message, args), null)

    fun e(error: Throwable?, message: String, vararg args: Any?) = write(Log.ERROR, format(message, args), error)

    fun error(message: String, vararg args: Any?) = e(message, *args)

    fun error(error: Throwable?, message: String, vararg args: Any?) = e(error, message, *args)

    fun dump(): String = synchronized(lines) { lines.joinToString("\n") }

    // Arguments that the message has no place for are appended, as a tag-first call gives them.
    private fun format(message: String, args: Array<out Any?>): String =
        if (args.isEmpty()) message
        else try {
            message.format(*args).let { if (it == message) (listOf(message) + args).joinToString(" ") else it }
        } catch (e: java.util.IllegalFormatException) {
            (listOf(message) + args).joinToString(" ")
        }

    private fun write(priority: Int, message: String, error: Throwable?) {
        Log.println(priority, TAG, if (error == null) message else message + "\n" + Log.getStackTraceString(error))
        synchronized(lines) {
            lines.addLast(message + (error?.let { ": $it" } ?: ""))
            if (lines.size > MAX_LINES) lines.removeFirst()
        }
    }
}
