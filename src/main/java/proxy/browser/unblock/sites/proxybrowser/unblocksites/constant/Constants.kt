/*
 * Shared string constants: URL prefixes for files and about: pages, the built-in page addresses,
 * the encoding name, an intent extra key, and two user agent strings named for desktop and mobile.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.constant

const val FILE = "file://"
const val ABOUT = "about:"
const val SCHEME_HOMEPAGE = "about:home"
const val SCHEME_BLANK = "about:blank"
const val SCHEME_BOOKMARKS = "about:bookmarks"

const val UTF8 = "UTF-8"

// The extra an intent carries to tell which tab opened it.
const val INTENT_ORIGIN = "URL_INTENT_ORIGIN"

const val DESKTOP_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
const val MOBILE_USER_AGENT = "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36"
