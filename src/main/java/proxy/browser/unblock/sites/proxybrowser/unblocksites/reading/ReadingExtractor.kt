/*
 * Reduces a web page to a title and plain-text paragraphs using regular expressions alone. fetch
 * does the blocking download and chooses the charset. extract blanks out scripts, styles and
 * comments, then picks the title and the paragraphs, or the whole body when there are no
 * paragraphs. Each piece goes through toText, which strips tags and decodes entities.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.reading

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

/**
 * A page as reading mode shows it: its title and its paragraphs, separated by blank lines.
 */
data class ReadingPage(val title: String, val body: String)

/**
 * Fetches a page and pulls out its readable text, with no HTML library: the title from <title>
 * (or the first <h1>), the body from the <p> paragraphs (or, without any, the text of <body>).
 */
object ReadingExtractor {

    private const val TIMEOUT_MS = 10000

    private val TITLE = Regex("<title[^>]*>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
    private val H1 = Regex("<h1[^>]*>(.*?)</h1>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
    /**
     * A paragraph ends at </p>, the next <p, </div> or </body>, since closing tags are often left
     * out. The optional whitespace-and-attributes group keeps <pre> and <param> from counting as
     * <p>.
     */
    private val PARAGRAPH = Regex("<p(?:\\s[^>]*)?>(.*?)(?=</p>|<p[\\s>]|</div>|</body>)", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
    private val BODY = Regex("<body[^>]*>(.*)</body>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
    /**
     * The back reference makes each block end only at its own closing tag, e.g. <script> only at
     * </script>.
     */
    private val SKIPPED = Regex("<(script|style|noscript|template)[^>]*>.*?</\\1>|<!--.*?-->", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
    private val BREAK = Regex("<br\\s*/?>", RegexOption.IGNORE_CASE)
    private val TAG = Regex("<[^>]+>")
    private val SPACES = Regex("\\s+")
    private val ENTITY = Regex("&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z]+);")
    private val CHARSET = Regex("charset=[\"']?([\\w.:-]+)", RegexOption.IGNORE_CASE)
    private val NAMED_ENTITIES = mapOf(
        "amp" to "&", "lt" to "<", "gt" to ">", "quot" to "\"", "apos" to "'", "nbsp" to " ",
        "mdash" to "\u2014", "ndash" to "\u2013", "hellip" to "\u2026", "laquo" to "\u00ab",
        "raquo" to "\u00bb", "copy" to "\u00a9", "rsquo" to "\u2019", "lsquo" to "\u2018",
        "rdquo" to "\u201d", "ldquo" to "\u201c"
    )

    /**
     * Downloads [url] (the JVM proxy settings apply) and extracts it. Throws IOException when the
     * page cannot be had.
     */
    fun fetch(url: String): ReadingPage {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.instanceFollowRedirects = true
            // Reading responseCode sends the request; any status outside 2xx, an unfollowed 3xx
            // included, becomes an IOException.
            if (connection.responseCode !in 200..299) {
                throw IOException("HTTP ${connection.responseCode} for $url")
            }
            val bytes = connection.inputStream.use { it.readBytes() }
            // Example: "text/html; charset=ISO-8859-1" gives ISO-8859-1. No header, no charset or
            // an unknown name falls back to UTF-8, and a charset declared only inside the page is
            // never looked at.
            val charset = CHARSET.find(connection.contentType ?: "")?.groupValues?.get(1)
                ?.let { runCatching { Charset.forName(it) }.getOrNull() }
                ?: Charsets.UTF_8
            return extract(String(bytes, charset))
        } finally {
            connection.disconnect()
        }
    }

    fun extract(html: String): ReadingPage {
        val page = SKIPPED.replace(html, " ")
        // An empty <title> still wins over <h1>, since only a missing match falls through.
        val title = (TITLE.find(page) ?: H1.find(page))?.groupValues?.get(1)?.let(::toText) ?: ""
        var paragraphs = PARAGRAPH.findAll(page).map { toText(it.groupValues[1]) }.filter { it.isNotEmpty() }.toList()
        if (paragraphs.isEmpty()) {
            // Without a <body> tag the whole page, head text included, becomes the one paragraph.
            val body = BODY.find(page)?.groupValues?.get(1) ?: page
            paragraphs = listOf(toText(body)).filter { it.isNotEmpty() }
        }
        return ReadingPage(title, paragraphs.joinToString("\n\n"))
    }

    /**
     * Markup to plain text: tags dropped, entities decoded, white space (line breaks of the source
     * too) collapsed; only a <br> makes a line break.
     */
    private fun toText(markup: String): String {
        // Order matters: source white space is collapsed first, so only <br> ever yields a
        // newline, and tags turn into spaces so neighbouring words stay apart. Example: a<br>b, a
        // line break and " c" give "a", a newline, then "b c".
        val text = TAG.replace(BREAK.replace(markup.replace(SPACES, " "), "\n"), " ")
        // Entities are decoded after the tags are gone, so &lt;b&gt; stays as visible text; a
        // decoded &nbsp; is then collapsed like any other space.
        return decodeEntities(text).lines()
            .map { it.replace(SPACES, " ").trim() }
            .filter { it.isNotEmpty() }
            .joinToString("\n")
    }

    private fun decodeEntities(text: String): String = ENTITY.replace(text) { match ->
        val name = match.groupValues[1]
        when {
            // Example: &#x41; and &#65; both give "A". A number too large for Int or outside the
            // Unicode range yields null, and the entity is then kept as written, as is an unknown
            // name.
            name.startsWith("#x") || name.startsWith("#X") -> name.substring(2).toIntOrNull(16)?.let(::codePoint)
            name.startsWith("#") -> name.substring(1).toIntOrNull()?.let(::codePoint)
            else -> NAMED_ENTITIES[name]
        } ?: match.value
    }

    private fun codePoint(code: Int): String? =
        if (Character.isValidCodePoint(code)) String(Character.toChars(code)) else null
}
