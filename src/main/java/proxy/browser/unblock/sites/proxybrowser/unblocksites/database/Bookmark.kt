/*
 * Sealed model for stored bookmarks. An Entry is a page with a position and the Folder it sits in;
 * a Folder is either Root or a named Entry. asFolder turns the folder column's text back into a
 * Folder, mapping null or blank to Root.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.database

/**
 * A bookmark or a bookmark folder. Folders are one level deep and exist only through the entries
 * that name them.
 */
sealed class Bookmark(
    override val url: String,
    override val title: String
) : WebPage(url, title) {

    /**
     * A bookmarked page. [position] orders entries inside their [folder].
     */
    data class Entry(
        override val url: String,
        override val title: String,
        val position: Int,
        val folder: Folder
    ) : Bookmark(url, title)

    /**
     * A container of [Bookmark.Entry]. [Root] is the top level and has an empty title.
     */
    sealed class Folder(
        override val url: String,
        override val title: String
    ) : Bookmark(url, title) {

        /**
         * Its empty title is what gets stored as the folder of root entries.
         */
        data object Root : Folder("", "")

        /**
         * A named folder; its url is [URL_PREFIX] + title.
         */
        data class Entry(
            override val url: String,
            override val title: String
        ) : Folder(url, title) {
            constructor(title: String) : this(URL_PREFIX + title, title)
        }

        companion object {
            const val URL_PREFIX = "folder://"
        }
    }
}

/**
 * A folder name as stored: null or blank is [Bookmark.Folder.Root].
 */
fun String?.asFolder(): Bookmark.Folder =
    if (this.isNullOrBlank()) Bookmark.Folder.Root else Bookmark.Folder.Entry(this)
