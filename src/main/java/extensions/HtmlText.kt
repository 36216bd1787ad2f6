/*
 * Parses a string as legacy-mode HTML into a Spanned, first turning each newline into a br tag so
 * line breaks survive.
 */
package extensions

import android.text.Spanned
import androidx.core.text.HtmlCompat

fun String.toHtmlSpanned(): Spanned {
    val html = this.replace("\n", "<br>")
    return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
