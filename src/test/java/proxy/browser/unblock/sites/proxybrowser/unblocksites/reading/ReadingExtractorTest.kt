/*
 * Checks that ReadingExtractor reduces HTML to a page title and plain paragraph text, and that
 * fetch downloads a page over HTTP, decodes it in the charset it declares and refuses an error
 * status.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.reading

import java.io.IOException
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ReadingExtractorTest {

    @Test
    fun titleAndParagraphsAreTakenAsPlainText() {
        // Covers named and numeric entities, tags inside script and style, a commented-out
        // paragraph, an empty paragraph, a line break and a paragraph left unclosed.
        val page = ReadingExtractor.extract("""
            <html><head><title>Tom &amp; Jerry &#8211; a&nbsp;story</title>
            <script>var p = "<p>not text</p>";</script><style>p { color: red }</style></head>
            <body><div class="nav">Menu</div>
            <p class="lead">The <b>cat</b>
               chases&hellip;</p>
            <!-- <p>hidden</p> -->
            <p></p>
            <p>Line one<br/>line &#x32;
            </body></html>
        """)
        // Paragraphs are joined by a blank line and br gives a single newline; inline tags are
        // dropped, runs of whitespace collapse, and the non-breaking space becomes a plain space.
        assertEquals(ReadingPage("Tom & Jerry \u2013 a story", "The cat chases\u2026\n\nLine one\nline 2"), page)
    }

    @Test
    fun withoutTitleOrParagraphsTheHeadingAndBodyTextServe() {
        // With no title the h1 text serves as the title, and with no paragraphs all body text is
        // used, inline tags dropped.
        assertEquals(ReadingPage("Heading", "Heading Some loose text."),
            ReadingExtractor.extract("<body><h1>Heading</h1><div>Some <i>loose</i> text.</div></body>"))
        // A body with only a script yields an empty title and empty text.
        assertEquals(ReadingPage("", ""), ReadingExtractor.extract("<html><body><script>x()</script></body></html>"))
    }

    @Test
    fun fetchDecodesTheDeclaredCharsetAndRefusesAnErrorStatus() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setHeader("Content-Type", "text/html; charset=ISO-8859-1")
                .setBody(Buffer().write("<title>Caf\u00e9</title><p>Cr\u00e8me</p>".toByteArray(Charsets.ISO_8859_1))))
            server.enqueue(MockResponse().setResponseCode(404).setBody("<p>Not found</p>"))
            assertEquals(ReadingPage("Caf\u00e9", "Cr\u00e8me"), ReadingExtractor.fetch(server.url("/").toString()))
            // The 404 page has paragraph content, yet fetch throws IOException instead of
            // extracting it.
            assertThrows(IOException::class.java) { ReadingExtractor.fetch(server.url("/missing").toString()) }
        }
    }
}
