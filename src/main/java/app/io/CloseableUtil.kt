package app.io

import java.io.Closeable

object CloseableUtil {
    /**
     * Closes a [Closeable]. When [cause] is given, an exception or error thrown by [Closeable.close]
     * is added to it as suppressed instead of replacing it.
     *
     * @param cause the exception thrown in `try` block, or `null` if no exception was thrown.
     */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) = when {
        // A null closeable is ignored, so callers can pass a resource that was never opened.
        closeable == null -> {
            /* No operation with closeable */
        }

        // With no pending cause, an exception from close() reaches the caller.
        cause == null -> closeable.close()
        else -> try {
            closeable.close()
        } catch (closeException: Throwable) {
            // Keeps the try block's exception primary, so the close failure cannot mask it.
            cause.addSuppressed(closeException)
        }
    }
}
