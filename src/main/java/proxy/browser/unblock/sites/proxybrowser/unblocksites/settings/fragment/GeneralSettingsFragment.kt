/*
 * Builds the general page from R.xml.preference_general and binds six clickable entries to
 * UserPreferences and the search engine list. Each entry opens a single-choice dialog seeded with
 * the current value. Some choices open a second text dialog for a custom URL, path, user agent, or
 * host and port. A value is written only when that path ends in non-empty input, and each write is
 * followed by setSummary with a summary recomputed from the stored value, so the summary shows
 * what was saved rather than what was typed.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.os.Environment
import android.widget.EditText
import javax.inject.Inject
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.constant.SCHEME_BLANK
import proxy.browser.unblock.sites.proxybrowser.unblocksites.constant.SCHEME_BOOKMARKS
import proxy.browser.unblock.sites.proxybrowser.unblocksites.constant.SCHEME_HOMEPAGE
import proxy.browser.unblock.sites.proxybrowser.unblocksites.di.getInjector
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.SearchEngineProvider
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.ProxyUtils

/**
 * Search engine, search suggestions, home page, download folder, user agent and proxy.
 */
class GeneralSettingsFragment : AbstractSettingsFragment() {

    @Inject
    lateinit var searchEngineProvider: SearchEngineProvider

    @Inject
    lateinit var userPreferences: UserPreferences

    override fun providePreferencesXmlResource() = R.xml.preference_general

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getInjector(activity).inject(this)

        // Summaries are computed once here. Later changes reach them only through setSummary in
        // the dialog callbacks.
        clickablePreference(SETTINGS_SEARCH_ENGINE, searchEngineSummary(), ::showSearchEngineDialog)
        clickablePreference(SETTINGS_SUGGESTIONS, suggestionsSummary(), ::showSuggestionsDialog)
        clickablePreference(SETTINGS_HOME, homePageSummary(), ::showHomePageDialog)
        clickablePreference(SETTINGS_DOWNLOAD, userPreferences.downloadDirectory, ::showDownloadDialog)
        clickablePreference(SETTINGS_USER_AGENT, userAgentSummary(), ::showUserAgentDialog)
        clickablePreference(SETTINGS_PROXY, proxySummary(), ::showProxyDialog)

        // SettingsActivity opens this page with need_open_search from the search settings action
        if (arguments?.getBoolean(NEED_OPEN_SEARCH) == true) {
            showSearchEngineDialog()
        }
    }

    /**
     * searchChoice 0 means a custom engine, so the summary is the stored search URL rather than an
     * engine title.
     */
    private fun searchEngineSummary(): String {
        val engine = searchEngineProvider.provideSearchEngine()
        return if (userPreferences.searchChoice == 0) userPreferences.searchUrl else getString(engine.titleRes)
    }

    /**
     * The engines in searchChoice order; custom asks for its URL.
     */
    private fun showSearchEngineDialog() {
        // The dialog index is used as searchChoice, so index 0 is treated as the custom entry
        // whatever provideAllSearchEngines lists there.
        val names = searchEngineProvider.provideAllSearchEngines().map { getString(it.titleRes) }.toTypedArray()
        showChoiceDialog(R.string.title_search_engine, names, userPreferences.searchChoice) { which ->
            if (which == 0) {
                showTextDialog(R.string.search_engine_custom, userPreferences.searchUrl) { url ->
                    if (url.isNotEmpty()) {
                        // An empty URL saves nothing, so the earlier engine stays selected.
                        userPreferences.searchUrl = url
                        userPreferences.searchChoice = 0
                        setSummary(SETTINGS_SEARCH_ENGINE, searchEngineSummary())
                    }
                }
            } else {
                userPreferences.searchChoice = which
                setSummary(SETTINGS_SEARCH_ENGINE, searchEngineSummary())
            }
        }
    }

    /**
     * Maps the stored choice back to an array index: stored 0 (none) is index 4, and stored 3 is
     * index 2. A stored value not in SUGGESTION_CHOICES gives -1, which coerceAtLeast turns into
     * 0, the first entry.
     */
    private fun suggestionsSummary(): String =
        resources.getStringArray(R.array.suggestions)[SUGGESTION_CHOICES.indexOf(userPreferences.searchSuggestionChoice).coerceAtLeast(0)]

    /**
     * The suggestions array lists Google, DuckDuckGo, Baidu, Naver, none; the stored choice is
     * 1, 2, 3, 4, 0.
     */
    private fun showSuggestionsDialog() {
        // Unlike the summary, this has no clamp: an unknown stored value passes -1 as the checked
        // index.
        val checked = SUGGESTION_CHOICES.indexOf(userPreferences.searchSuggestionChoice)
        showChoiceDialog(R.string.search_suggestions, resources.getStringArray(R.array.suggestions), checked) { which ->
            userPreferences.searchSuggestionChoice = SUGGESTION_CHOICES[which]
            // The value just stored is SUGGESTION_CHOICES[which], so position 4 stores 0 and
            // position 0 stores 1.
            setSummary(SETTINGS_SUGGESTIONS, suggestionsSummary())
        }
    }

    /**
     * The three scheme constants show as named entries. Anything else is treated as a URL and
     * shown as it is.
     */
    private fun homePageSummary(): String = when (userPreferences.homepage) {
        SCHEME_HOMEPAGE -> getString(R.string.action_homepage)
        SCHEME_BLANK -> getString(R.string.action_blank)
        SCHEME_BOOKMARKS -> getString(R.string.action_bookmarks)
        else -> userPreferences.homepage
    }

    /**
     * Start page, blank page, bookmarks, or a web page whose URL is asked for.
     */
    private fun showHomePageDialog() {
        val checked = when (userPreferences.homepage) {
            SCHEME_HOMEPAGE -> 0
            SCHEME_BLANK -> 1
            SCHEME_BOOKMARKS -> 2
            else -> 3
        }
        showChoiceDialog(R.string.home, resources.getStringArray(R.array.homepage), checked) { which ->
            when (which) {
                0 -> userPreferences.homepage = SCHEME_HOMEPAGE
                1 -> userPreferences.homepage = SCHEME_BLANK
                2 -> userPreferences.homepage = SCHEME_BOOKMARKS
                else -> {
                    val current = if (checked == 3) userPreferences.homepage else "https://"
                    showTextDialog(R.string.title_custom_homepage, current) { url ->
                        if (url.isNotEmpty()) {
                            userPreferences.homepage = url
                            setSummary(SETTINGS_HOME, homePageSummary())
                        }
                    }
                }
            }
            // This runs right after the pick, before any URL is typed. For the custom entry, the
            // summary still shows the old value until the text dialog saves a URL and sets it
            // again.
            setSummary(SETTINGS_HOME, homePageSummary())
        }
    }

    /**
     * The default Downloads folder, or a folder whose path is asked for.
     */
    private fun showDownloadDialog() {
        val defaultFolder = defaultDownloadDirectory()
        // Any path other than this exact string, including the same folder written differently,
        // checks the custom entry.
        val checked = if (userPreferences.downloadDirectory == defaultFolder) 0 else 1
        showChoiceDialog(R.string.title_download_location, resources.getStringArray(R.array.download_folder), checked) { which ->
            if (which == 0) {
                userPreferences.downloadDirectory = defaultFolder
                setSummary(SETTINGS_DOWNLOAD, defaultFolder)
            } else {
                showTextDialog(R.string.title_download_location, userPreferences.downloadDirectory) { path ->
                    if (path.isNotEmpty()) {
                        userPreferences.downloadDirectory = path
                        setSummary(SETTINGS_DOWNLOAD, path)
                    }
                }
            }
        }
    }

    /**
     * The public Downloads path from Environment is compared as a plain string, both for the
     * checked entry and when storing the default.
     */
    @Suppress("DEPRECATION")
    private fun defaultDownloadDirectory(): String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path

    private fun userAgentSummary(): String {
        val names = resources.getStringArray(R.array.user_agent)
        // userAgentChoice starts at 1, so choice 1 is index 0. A choice of 0, or any value past
        // the array, falls back to the first name.
        return names.getOrElse(userPreferences.userAgentChoice - 1) { names[0] }
    }

    /**
     * The user agent array in userAgentChoice order (1 default ... 4 custom, whose string is asked
     * for).
     */
    private fun showUserAgentDialog() {
        showChoiceDialog(R.string.title_user_agent, resources.getStringArray(R.array.user_agent), userPreferences.userAgentChoice - 1) { which ->
            if (which == USER_AGENT_CUSTOM - 1) {
                // Index 3 is the custom entry. userAgentChoice becomes 4 only once a non-empty
                // string is saved, so an empty entry keeps the previous agent.
                showTextDialog(R.string.title_user_agent, userPreferences.userAgentString) { agent ->
                    if (agent.isNotEmpty()) {
                        userPreferences.userAgentString = agent
                        userPreferences.userAgentChoice = USER_AGENT_CUSTOM
                        setSummary(SETTINGS_USER_AGENT, userAgentSummary())
                    }
                }
            } else {
                // Shifts back to the 1-based choice, so index 0 stores 1.
                userPreferences.userAgentChoice = which + 1
                setSummary(SETTINGS_USER_AGENT, userAgentSummary())
            }
        }
    }

    private fun proxySummary(): String {
        val choice = userPreferences.proxyChoice
        // proxyChoice is used directly as the array index, and an unknown value gives an empty
        // name.
        val name = resources.getStringArray(R.array.proxy_choices_array).getOrElse(choice) { "" }
        // Manual shows the name, then host and port, as name: host:8080. Other choices show only
        // the name.
        return if (choice == ProxyUtils.PROXY_MANUAL) "$name: ${userPreferences.proxyHost}:${userPreferences.proxyPort}" else name
    }

    /**
     * The proxy choices array in proxyChoice order; manual asks for host and port. The main screen
     * applies the choice when it resumes.
     */
    private fun showProxyDialog() {
        showChoiceDialog(R.string.http_proxy, resources.getStringArray(R.array.proxy_choices_array), userPreferences.proxyChoice) { which ->
            val choice = ProxyUtils.sanitizeProxyChoice(which, activity)
            // What is stored, and whether the manual dialog opens, is decided by the result of
            // ProxyUtils.sanitizeProxyChoice, not by which itself.
            if (choice == ProxyUtils.PROXY_MANUAL) {
                // Manual is not stored here. proxyChoice becomes PROXY_MANUAL only when the host
                // dialog saves a host.
                showManualProxyDialog()
            } else {
                userPreferences.proxyChoice = choice
                setSummary(SETTINGS_PROXY, proxySummary())
            }
        }
    }

    private fun showManualProxyDialog() {
        val view = activity.layoutInflater.inflate(R.layout.dialog_manual_proxy, null)
        val host = view.findViewById<EditText>(R.id.proxyHost)
        val port = view.findViewById<EditText>(R.id.proxyPort)
        host.setText(userPreferences.proxyHost)
        port.setText(userPreferences.proxyPort.toString())
        AlertDialog.Builder(activity)
            .setTitle(R.string.manual_proxy)
            .setView(view)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val proxyHost = host.text.toString().trim()
                // Non-numeric text, an empty field included, gives null and leaves the stored
                // port. The host and choice are still saved if the host is non-empty.
                val proxyPort = port.text.toString().trim().toIntOrNull()
                // A port outside 1..65535 keeps the stored one
                if (proxyHost.isNotEmpty()) {
                    // This is reached only with a non-empty trimmed host. A blank host saves
                    // nothing, not even a valid port, and the proxy choice stays unchanged.
                    userPreferences.proxyHost = proxyHost
                    if (proxyPort != null && proxyPort in 1..65535) userPreferences.proxyPort = proxyPort
                    userPreferences.proxyChoice = ProxyUtils.PROXY_MANUAL
                    setSummary(SETTINGS_PROXY, proxySummary())
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    companion object {
        /**
         * Read only in onCreate, where a missing argument counts as false.
         */
        const val NEED_OPEN_SEARCH = "need_open_search"

        private const val SETTINGS_SEARCH_ENGINE = "search"
        private const val SETTINGS_SUGGESTIONS = "suggestions_choice"
        private const val SETTINGS_HOME = "home"
        private const val SETTINGS_DOWNLOAD = "download"
        private const val SETTINGS_USER_AGENT = "agent"
        private const val SETTINGS_PROXY = "proxy"

        /**
         * This is the 1-based userAgentChoice of the custom entry, so its dialog index is 3.
         */
        private const val USER_AGENT_CUSTOM = 4
        /**
         * indexOf on this list turns a stored suggestion choice back into its array position.
         */
        private val SUGGESTION_CHOICES = listOf(1, 2, 3, 4, 0)
    }
}
