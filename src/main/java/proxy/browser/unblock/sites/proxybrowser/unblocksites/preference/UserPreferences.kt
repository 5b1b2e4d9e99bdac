/*
 * Exposes each browser setting as a var backed by SharedPreferences under a fixed user_ key, with
 * its own default. A read returns the default until that key is first written. A write stores the
 * value even when it equals the default. Two defaults are worked out once, when the object is
 * built: the public downloads folder and whether tabs go in the drawer. If a key string is
 * renamed, the old value stays under the old key and the property reads its default again.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.preference

import android.content.SharedPreferences
import android.os.Environment

import javax.inject.Inject
import javax.inject.Singleton

import proxy.browser.unblock.sites.proxybrowser.unblocksites.device.ScreenSize
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.ProxyUtils

/**
 * The user's browser settings. Each property reads and writes [preferences] directly, so there is
 * nothing to load or save. Which file backs it is up to the graph (see UserPreferences_Factory).
 */
@Singleton
class UserPreferences @Inject constructor(
    preferences: SharedPreferences,
    screenSize: ScreenSize
) {

    /**
     * The booleans default to false unless given true. Cookies, JavaScript, overview mode, popups,
     * restoring lost tabs and wide viewport start on.
     */
    var webRtcEnabled by preferences.booleanPreference(WEB_RTC, false)

    var adBlockEnabled by preferences.booleanPreference(BLOCK_ADS, false)

    var blockImagesEnabled by preferences.booleanPreference(BLOCK_IMAGES, false)

    var clearCacheExit by preferences.booleanPreference(CLEAR_CACHE_EXIT, false)

    var cookiesEnabled by preferences.booleanPreference(COOKIES, true)

    /**
     * The default is the path of the platform's public downloads folder, taken once when this
     * object is made. The downloads page appends file names to it after trimming any trailing
     * slash.
     */
    var downloadDirectory by preferences.stringPreference(DOWNLOAD_DIRECTORY, DEFAULT_DOWNLOAD_DIRECTORY)

    var homepage by preferences.stringPreference(HOMEPAGE, DEFAULT_HOMEPAGE)

    var incognitoCookiesEnabled by preferences.booleanPreference(INCOGNITO_COOKIES, false)

    var javaScriptEnabled by preferences.booleanPreference(JAVASCRIPT, true)

    var locationEnabled by preferences.booleanPreference(LOCATION, false)

    var overviewModeEnabled by preferences.booleanPreference(OVERVIEW_MODE, true)

    var popupsEnabled by preferences.booleanPreference(POPUPS, true)

    var restoreLostTabsEnabled by preferences.booleanPreference(RESTORE_LOST_TABS, true)

    /**
     * Index into the search engine list; 0 means the custom [searchUrl], 1 (default) is Google.
     */
    var searchChoice by preferences.intPreference(SEARCH_CHOICE, 1)

    /**
     * The query URL of the custom search engine; the search term is appended to it.
     */
    var searchUrl by preferences.stringPreference(SEARCH_URL, DEFAULT_SEARCH_URL)

    var textReflowEnabled by preferences.booleanPreference(TEXT_REFLOW, false)

    /**
     * 0 (largest) to 5 (smallest); 3 is normal.
     */
    var textSize by preferences.intPreference(TEXT_SIZE, 3)

    var useWideViewportEnabled by preferences.booleanPreference(USE_WIDE_VIEWPORT, true)

    /**
     * 1 default, 2 desktop, 3 mobile, 4 custom ([userAgentString]).
     */
    var userAgentChoice by preferences.intPreference(USER_AGENT_CHOICE, 1)

    var userAgentString by preferences.stringPreference(USER_AGENT_STRING, "")

    var clearHistoryExitEnabled by preferences.booleanPreference(CLEAR_HISTORY_EXIT, false)

    var clearCookiesExitEnabled by preferences.booleanPreference(CLEAR_COOKIES_EXIT, false)

    /**
     * 0 normal, 1 inverted, 2 grayscale, 3 inverted grayscale, 4 increased contrast.
     */
    var renderingMode by preferences.intPreference(RENDERING_MODE, 0)

    var blockThirdPartyCookiesEnabled by preferences.booleanPreference(BLOCK_THIRD_PARTY, false)

    /**
     * What the URL box shows: 0 the URL, 1 the domain, 2 the title.
     */
    var urlBoxContentChoice by preferences.intPreference(URL_BOX_CONTENT, 0)

    var invertColors by preferences.booleanPreference(INVERT_COLORS, false)

    var readingTextSize by preferences.intPreference(READING_TEXT_SIZE, 2)

    /**
     * 0 light, 1 dark, 2 black.
     */
    var useTheme by preferences.intPreference(THEME, 0)

    /**
     * Stored as a charset name. DEFAULT_ENCODING is the fallback while nothing is set.
     */
    var textEncoding by preferences.stringPreference(TEXT_ENCODING, DEFAULT_ENCODING)

    var clearWebStorageExitEnabled by preferences.booleanPreference(CLEAR_WEB_STORAGE_EXIT, false)

    /**
     * The default comes from screenSize once, at construction: a phone starts with tabs in the
     * drawer and a tablet without. A stored value always wins over it.
     */
    var showTabsInDrawer by preferences.booleanPreference(SHOW_TABS_IN_DRAWER, !screenSize.isTablet())

    var doNotTrackEnabled by preferences.booleanPreference(DO_NOT_TRACK, false)

    var removeIdentifyingHeadersEnabled by preferences.booleanPreference(REMOVE_IDENTIFYING_HEADERS, false)

    /**
     * 0 no proxy, 1 the chosen proxy server, 2 I2P, 3 manual ([proxyHost]:[proxyPort]).
     */
    var proxyChoice by preferences.intPreference(PROXY_CHOICE, ProxyUtils.NO_PROXY)

    /**
     * Host of the connected proxy, "" when none was ever chosen.
     */
    var proxyHost by preferences.stringPreference(PROXY_HOST, "")

    /**
     * 8080 is only the fallback while no port has been written. The port is stored as an int, so
     * it is never parsed from text here.
     */
    var proxyPort by preferences.intPreference(PROXY_PORT, 8080)

    /**
     * Login and password of the connected proxy server, "" when it needs none.
     */
    var proxyLogin by preferences.stringPreference(PROXY_LOGIN, "")

    var proxyPassword by preferences.stringPreference(PROXY_PASSWORD, "")

    /**
     * Index into the suggestions list; 0 is off, 1 (default) is Google.
     */
    var searchSuggestionChoice by preferences.intPreference(SEARCH_SUGGESTIONS_CHOICE, 1)

    /**
     * The key strings stay private, so outside code has no named handle on them.
     */
    companion object {
        const val DEFAULT_HOMEPAGE = "about:home"
        // Ends with the query parameter and its equals sign, so a search term can be appended
        // directly.
        const val DEFAULT_SEARCH_URL = "https://www.google.com/search?q="
        // The charset name that textEncoding uses until another is stored.
        const val DEFAULT_ENCODING = "UTF-8"

        // This is a getter, not a constant, so the folder is looked up each time it is read; in
        // this class that happens once, at construction. The call is deprecated on newer platform
        // versions, hence the suppression.
        @Suppress("DEPRECATION")
        private val DEFAULT_DOWNLOAD_DIRECTORY: String
            get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path

        // Each key must be unique in this list. Two properties on one key would overwrite each
        // other, and if their types differed a read would throw ClassCastException.
        private const val WEB_RTC = "user_web_rtc"
        private const val BLOCK_ADS = "user_block_ads"
        private const val BLOCK_IMAGES = "user_block_images"
        private const val CLEAR_CACHE_EXIT = "user_clear_cache_exit"
        private const val COOKIES = "user_cookies"
        private const val DOWNLOAD_DIRECTORY = "user_download_directory"
        private const val HOMEPAGE = "user_homepage"
        private const val INCOGNITO_COOKIES = "user_incognito_cookies"
        private const val JAVASCRIPT = "user_javascript"
        private const val LOCATION = "user_location"
        private const val OVERVIEW_MODE = "user_overview_mode"
        private const val POPUPS = "user_popups"
        private const val RESTORE_LOST_TABS = "user_restore_lost_tabs"
        // searchChoice and searchSuggestionChoice are both ints defaulting to 1, but they have
        // separate keys and change independently.
        private const val SEARCH_CHOICE = "user_search_choice"
        private const val SEARCH_URL = "user_search_url"
        private const val TEXT_REFLOW = "user_text_reflow"
        private const val TEXT_SIZE = "user_text_size"
        private const val USE_WIDE_VIEWPORT = "user_wide_viewport"
        private const val USER_AGENT_CHOICE = "user_agent_choice"
        private const val USER_AGENT_STRING = "user_agent_string"
        private const val CLEAR_HISTORY_EXIT = "user_clear_history_exit"
        private const val CLEAR_COOKIES_EXIT = "user_clear_cookies_exit"
        private const val RENDERING_MODE = "user_rendering_mode"
        private const val BLOCK_THIRD_PARTY = "user_block_third_party_cookies"
        private const val URL_BOX_CONTENT = "user_url_box_content"
        private const val INVERT_COLORS = "user_invert_colors"
        private const val READING_TEXT_SIZE = "user_reading_text_size"
        private const val THEME = "user_theme"
        private const val TEXT_ENCODING = "user_text_encoding"
        private const val CLEAR_WEB_STORAGE_EXIT = "user_clear_web_storage_exit"
        private const val SHOW_TABS_IN_DRAWER = "user_show_tabs_in_drawer"
        private const val DO_NOT_TRACK = "user_do_not_track"
        private const val REMOVE_IDENTIFYING_HEADERS = "user_remove_identifying_headers"
        // Each proxy property is written by its own apply(), so setting host, port, login and
        // password is four separate writes, not one transaction.
        private const val PROXY_CHOICE = "user_proxy_choice"
        private const val PROXY_HOST = "user_proxy_host"
        private const val PROXY_PORT = "user_proxy_port"
        private const val PROXY_LOGIN = "user_proxy_login"
        private const val PROXY_PASSWORD = "user_proxy_password"
        // A new setting needs its own key here and a property above that uses the delegate of the
        // matching type.
        private const val SEARCH_SUGGESTIONS_CHOICE = "user_search_suggestions_choice"
    }
}
