/*
 * Holds one engine's icon address, query prefix and name resource; the component functions let
 * callers destructure it as (icon, query, title).
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine

import androidx.annotation.StringRes

/**
 * A search engine: its [iconUrl], the [queryUrl] the encoded query is appended to, and its name.
 */
open class BaseSearchEngine(
    val iconUrl: String,
    val queryUrl: String,
    @StringRes val titleRes: Int
) {
    operator fun component1() = iconUrl
    operator fun component2() = queryUrl
    operator fun component3() = titleRes
}
