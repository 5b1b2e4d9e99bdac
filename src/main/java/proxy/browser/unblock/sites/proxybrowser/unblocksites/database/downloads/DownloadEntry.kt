package proxy.browser.unblock.sites.proxybrowser.unblocksites.database.downloads

/**
 * A started download: its source [url], the file name as [title], and [contentSize] as shown to
 * the user ("" when unknown).
 */
data class DownloadEntry(
    val url: String,
    val title: String,
    val contentSize: String
)
