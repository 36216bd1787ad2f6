/*
 * Reads a whole file into a string in the given charset, UTF-8 by default, and closes the reader
 * on every path. The catch records the exception, so a failure in close is added to it as
 * suppressed instead of replacing it.
 */
package app.io

import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

open class FileTextReader : FileReaderBase() {

    companion object {
        @JvmStatic
        fun readText(file: File, charset: Charset = Charsets.UTF_8): String {
            val reader = InputStreamReader(FileInputStream(file), charset)
            var cause: Throwable? = null
            try {
                return reader.readText()
            } catch (throwable: Throwable) {
                cause = throwable
                throw throwable
            } finally {
                CloseableUtil.closeFinally(reader, cause)
            }
        }
    }
}
