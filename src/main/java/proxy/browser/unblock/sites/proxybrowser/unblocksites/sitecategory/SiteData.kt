package proxy.browser.unblock.sites.proxybrowser.unblocksites.sitecategory

/**
 * A site of the remote site lists, parsed by Gson; icon is a drawable id, -1 for none, and
 * iconUri the address of its picture.
 */
data class SiteData(
    val title: String = "",
    val url: String = "",
    val icon: Int = -1,
    val iconUri: String = ""
)
