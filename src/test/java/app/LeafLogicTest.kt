/*
 * Unit tests of small helpers. They cover reading a file's whole text in a chosen charset, the
 * last element of a stepped progression, and formatting seconds as minutes and seconds.
 */
package app

import app.io.FileTextReader
import app.video.TimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import ranges.progressionLastElement
import java.io.File

class LeafLogicTest {

    @Test
    fun fileTextReaderReadsWholeFileInGivenCharset() {
        val file = File.createTempFile("reader", ".txt").apply { deleteOnExit() }
        // Writing Cyrillic text in UTF-16 makes the test fail unless the reader uses the charset
        // it is given.
        file.writeText("первая\nsecond", Charsets.UTF_16)
        assertEquals("первая\nsecond", FileTextReader.readText(file, Charsets.UTF_16))
    }

    @Test(expected = java.io.FileNotFoundException::class)
    fun fileTextReaderFailsOnMissingFile() {
        FileTextReader.readText(File("/nonexistent/none.txt"))
    }

    @Test
    fun progressionLastElementStopsBeforeEndInBothDirections() {
        // From 0 in steps of 3 toward 10 the elements are 0, 3, 6 and 9, so 9 is the last; -9 is
        // the same going down.
        assertEquals(9, progressionLastElement(0, 10, 3))
        assertEquals(-9, progressionLastElement(0, -10, -3))
        assertEquals(5, progressionLastElement(7, 5, 2))
    }

    @Test
    fun timeFormatterTruncatesMinutesAndSeconds() {
        // 125.7 s is 2 min 5.7 s: the fraction is dropped and the seconds are padded to two
        // digits.
        assertEquals("2:05", TimeFormatter.formatSeconds(125.7f))
        assertEquals("0:00", TimeFormatter.formatSeconds(0.4f))
    }
}
