/*
 * Helpers shared by the generated pages: escaping text for HTML, filling ${KEY} slots in the order
 * given (each key applied to the text left by the earlier ones), and saving a page under filesDir
 * to get a URL for it.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.html

import android.content.Context
import io.reactivex.Single
import proxy.browser.unblock.sites.proxybrowser.unblocksites.constant.FILE
import java.io.File

/**
 * Builds a page the app shows in a tab.
 */
interface HtmlPageFactory {

    /**
     * Writes the page and emits the URL to load it from.
     */
    fun buildPage(): Single<String>

}

/**
 * The text with the HTML special characters escaped.
 */
fun String.escapeHtml(): String = buildString(length) {
    for (c in this@escapeHtml) {
        // For example, Tom & "Jerry" becomes Tom &amp; &quot;Jerry&quot;, and every other
        // character passes through unchanged.
        when (c) {
            '&' -> append("&amp;")
            '<' -> append("&lt;")
            '>' -> append("&gt;")
            '"' -> append("&quot;")
            '\'' -> append("&#39;")
            else -> append(c)
        }
    }
}

/**
 * The template with each `${KEY}` replaced by its value.
 */
fun String.fillTemplate(vararg values: Pair<String, String>): String =
    values.fold(this) { page, (key, value) -> page.replace("\${$key}", value) }

/**
 * Writes [content] to [filename] in the app's files folder and gives the URL to load it from.
 */
fun Context.writePage(filename: String, content: String): String {
    val page = File(filesDir, filename)
    // Replaces any earlier page with the same name.
    page.writeText(content)
    // The URL is the FILE prefix followed by the file's full path.
    return "$FILE$page"
}
