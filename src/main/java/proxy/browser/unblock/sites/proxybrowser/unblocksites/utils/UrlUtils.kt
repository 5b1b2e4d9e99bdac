/*
 * Turns typed text into loadable URLs and recognizes the app's own pages. smartUrlFilter() keeps
 * text that already has an accepted scheme, guesses a scheme for a bare web address, and otherwise
 * hands the text to composeSearchUrl(). The URL checks below compare the end of a file URL with
 * the file names of the page factories.
 */
@file:JvmName("UrlUtils")

package proxy.browser.unblock.sites.proxybrowser.unblocksites.utils

import android.util.Patterns
import android.webkit.URLUtil
import proxy.browser.unblock.sites.proxybrowser.unblocksites.constant.FILE
import proxy.browser.unblock.sites.proxybrowser.unblocksites.constant.SCHEME_BOOKMARKS
import proxy.browser.unblock.sites.proxybrowser.unblocksites.constant.SCHEME_HOMEPAGE
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.bookmark.BookmarkPageFactory
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.download.DownloadPageFactory
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.history.HistoryPageFactory
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.homepage.HomePageFactory
import java.net.URLEncoder
import java.util.Locale
import java.util.regex.Pattern

/**
 * Group 1 is the scheme part. It also matches a "user:pass@" prefix with any text before it. Group
 * 2 is the rest.
 */
private val ACCEPTED_URI_SCHEMA =
    Pattern.compile("(?i)((?:http|https|file)://|(?:inline|data|about|javascript):|(?:.*:.*@))(.*)")

/**
 * Where a search URL takes the query; without it the query is appended.
 */
const val QUERY_PLACE_HOLDER = "%s"

private const val URL_ENCODED_SPACE = "%20"

/**
 * Turns what the user typed into a URL to load: an address as it is (a missing scheme guessed),
 * anything else the [searchUrl] with the encoded query when [canBeSearch], else "". Blank gives "".
 */
fun smartUrlFilter(url: String, canBeSearch: Boolean, searchUrl: String): String {
    var inUrl = url.trim()
    if (inUrl.isEmpty()) {
        return ""
    }
    val hasSpace = inUrl.contains(' ')
    val matcher = ACCEPTED_URI_SCHEMA.matcher(inUrl)
    if (matcher.matches()) {
        // The scheme in lower case.
        val scheme = matcher.group(1) ?: ""
        val lcScheme = scheme.lowercase(Locale.ROOT)
        if (lcScheme != scheme) {
            inUrl = lcScheme + matcher.group(2)
        }
        // Spaces are encoded only when the result still looks like a web URL; otherwise the text
        // is returned with its spaces.
        if (hasSpace && Patterns.WEB_URL.matcher(inUrl).matches()) {
            inUrl = inUrl.replace(" ", URL_ENCODED_SPACE)
        }
        return inUrl
    }
    if (!hasSpace && Patterns.WEB_URL.matcher(inUrl).matches()) {
        // Example: "example.com" has no scheme and no space, so URLUtil.guessUrl() adds a scheme.
        return URLUtil.guessUrl(inUrl)
    }
    // Text with a space and no scheme, such as "cute cats", always ends here as a search or as "".
    return if (canBeSearch) composeSearchUrl(inUrl, searchUrl) else ""
}

/**
 * The [searchUrl] with [query] encoded into its [QUERY_PLACE_HOLDER], or appended when it has none.
 */
fun composeSearchUrl(query: String, searchUrl: String): String {
    // URLEncoder uses form encoding, so "cute cats" becomes "cute+cats". Every placeholder in the
    // template is replaced.
    val encoded = URLEncoder.encode(query.trim(), "UTF-8")
    return if (searchUrl.contains(QUERY_PLACE_HOLDER)) {
        searchUrl.replace(QUERY_PLACE_HOLDER, encoded)
    } else {
        searchUrl + encoded
    }
}

/**
 * True for the pages the app builds itself (home, bookmarks, history, downloads).
 */
fun isSpecialUrl(url: String?): Boolean =
    url != null && url.startsWith(FILE) && (url.endsWith(BookmarkPageFactory.FILENAME)
        || url.endsWith(DownloadPageFactory.FILENAME)
        || url.endsWith(HistoryPageFactory.FILENAME)
        || url.endsWith(HomePageFactory.FILENAME))

fun String?.isBookmarkUrl(): Boolean =
    this != null && (this == SCHEME_BOOKMARKS || (startsWith(FILE) && endsWith(BookmarkPageFactory.FILENAME)))

fun String?.isDownloadsUrl(): Boolean =
    this != null && startsWith(FILE) && endsWith(DownloadPageFactory.FILENAME)

fun String?.isHistoryUrl(): Boolean =
    this != null && startsWith(FILE) && endsWith(HistoryPageFactory.FILENAME)

fun String?.isStartPageUrl(): Boolean =
    this != null && (this == SCHEME_HOMEPAGE || (startsWith(FILE) && endsWith(HomePageFactory.FILENAME)))

/**
 * The host of [url] without a leading "www.", or [url] itself when it has none.
 */
fun getDomainName(url: String?): String {
    if (url.isNullOrBlank()) {
        return ""
    }
    val host = android.net.Uri.parse(url).host ?: return url
    return if (host.startsWith("www.")) host.substring(4) else host
}
