/*
 * Pairs a category title with its list of site address strings.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.sitecategory

data class Category(
        val sites: List<String>,
        val title: String
)
