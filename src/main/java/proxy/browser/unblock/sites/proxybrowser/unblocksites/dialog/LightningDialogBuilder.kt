/*
 * Builds the long-press menus and edit dialogs the browser shows for bookmarks, folders,
 * downloads, history entries, links and images. Every menu goes through showListDialog, which
 * pairs string resources with actions and runs the one that was tapped. Database work is
 * subscribed on databaseScheduler and observed on mainScheduler, so the repositories are queried
 * off the UI thread while dialogs and UIController callbacks run on mainScheduler. After a change
 * succeeds, the matching UIController handler is told so the view can refresh; a delete that
 * reports false sends nothing.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.net.Uri
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Toast
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.subscribeBy
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.controller.UIController
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.Bookmark
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.asFolder
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.bookmark.BookmarkRepository
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.downloads.DownloadsRepository
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.history.HistoryRepository
import proxy.browser.unblock.sites.proxybrowser.unblocksites.download.DownloadHandler
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences
import javax.inject.Inject

/**
 * The long-press dialogs of bookmarks, folders, history, downloads, links and images, and the
 * bookmark edit dialog. Each changes the repository and tells the [UIController].
 */
class LightningDialogBuilder @Inject constructor(
    private val bookmarkManager: BookmarkRepository,
    private val downloadsModel: DownloadsRepository,
    private val historyModel: HistoryRepository,
    private val userPreferences: UserPreferences,
    private val downloadHandler: DownloadHandler,
    private val clipboardManager: ClipboardManager,
    private val databaseScheduler: Scheduler,
    private val mainScheduler: Scheduler
) {

    /**
     * The dialog of the bookmark stored for [url]; nothing when [url] is not bookmarked.
     */
    fun showLongPressedDialogForBookmarkUrl(activity: Activity, uiController: UIController, url: String) {
        // The lookup runs on databaseScheduler and the result arrives on mainScheduler, because
        // the dialog must be built on the UI thread; only the success callback is wired, and it
        // hands the found entry to the Entry overload below.
        bookmarkManager.findBookmarkForUrl(url)
            .subscribeOn(databaseScheduler)
            .observeOn(mainScheduler)
            .subscribeBy(onSuccess = { showLongPressedDialogForBookmarkUrl(activity, uiController, it) })
    }

    /**
     * Open in new tab, open in background, copy link, remove, edit.
     */
    fun showLongPressedDialogForBookmarkUrl(activity: Activity, uiController: UIController, entry: Bookmark.Entry) {
        // The menu title falls back to the URL when the bookmark title is blank, e.g. a title of
        // two spaces shows the URL instead. Items appear in the order listed, which is also the
        // index order showListDialog uses.
        showListDialog(activity, entry.title.ifBlank { entry.url },
            R.string.dialog_open_new_tab to { uiController.handleNewTab(entry.url, true) },
            R.string.dialog_open_background_tab to { uiController.handleNewTab(entry.url, false) },
            R.string.dialog_copy_link to { copyLink(activity, entry.url) },
            R.string.dialog_remove_bookmark to {
                // deleteBookmark reports whether a row went away; the UI is only told on true, so
                // deleting a bookmark that is already gone triggers no refresh.
                bookmarkManager.deleteBookmark(entry)
                    .subscribeOn(databaseScheduler)
                    .observeOn(mainScheduler)
                    .subscribeBy(onSuccess = { deleted ->
                        if (deleted) {
                            uiController.handleBookmarkDeleted(entry)
                        }
                    })
            },
            R.string.dialog_edit_bookmark to { showEditBookmarkDialog(activity, uiController, entry) }
        )
    }

    /**
     * Edits the title, URL and folder of [entry] through `dialog_edit_bookmark`.
     */
    fun showEditBookmarkDialog(activity: Activity, uiController: UIController, entry: Bookmark.Entry) {
        // Inflated with no parent because the AlertDialog attaches it through setView.
        val dialogLayout = activity.layoutInflater.inflate(R.layout.dialog_edit_bookmark, null)
        val titleEdit = dialogLayout.findViewById<EditText>(R.id.bookmark_title)
        val urlEdit = dialogLayout.findViewById<EditText>(R.id.bookmark_url)
        val folderEdit = dialogLayout.findViewById<AutoCompleteTextView>(R.id.bookmark_folder)
        titleEdit.setText(entry.title)
        urlEdit.setText(entry.url)
        folderEdit.setText(entry.folder.title)
        // Folder names load asynchronously while the dialog is already showing, so the
        // autocomplete dropdown has no suggestions until this query succeeds.
        bookmarkManager.getFolderNames()
            .subscribeOn(databaseScheduler)
            .observeOn(mainScheduler)
            .subscribeBy(onSuccess = { folders ->
                folderEdit.setAdapter(ArrayAdapter(activity, android.R.layout.simple_dropdown_item_1line, folders))
            })
        // On OK the URL is trimmed and an empty one keeps the old URL, e.g. "  " stays entry.url;
        // the title is taken as typed and may be empty; the folder text is trimmed before
        // asFolder; position is copied so the bookmark keeps its place.
        AlertDialog.Builder(activity)
            .setTitle(R.string.title_edit_bookmark)
            .setView(dialogLayout)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val editedItem = Bookmark.Entry(
                    url = urlEdit.text.toString().trim().ifEmpty { entry.url },
                    title = titleEdit.text.toString(),
                    position = entry.position,
                    folder = folderEdit.text.toString().trim().asFolder()
                )
                // Both the old entry and the edited one go to editBookmark, and the UI refresh
                // waits for the edit to complete.
                bookmarkManager.editBookmark(entry, editedItem)
                    .subscribeOn(databaseScheduler)
                    .observeOn(mainScheduler)
                    .subscribeBy(onComplete = { uiController.handleBookmarksChange() })
            }
            .setNegativeButton(R.string.action_cancel, null)
            .show()
    }

    /**
     * Rename or remove [folder]; removing moves its bookmarks to the root.
     */
    fun showBookmarkFolderLongPressedDialog(activity: Activity, uiController: UIController, folder: Bookmark.Folder) {
        // The root folder gets no menu at all, so long-pressing it does nothing.
        if (folder is Bookmark.Folder.Root) {
            return
        }
        showListDialog(activity, folder.title,
            R.string.dialog_rename_folder to { showRenameFolderDialog(activity, uiController, folder) },
            R.string.dialog_remove_folder to {
                // Folders are addressed by title here; once the delete completes, the UI is told
                // and given the folder object that was pressed.
                bookmarkManager.deleteFolder(folder.title)
                    .subscribeOn(databaseScheduler)
                    .observeOn(mainScheduler)
                    .subscribeBy(onComplete = { uiController.handleBookmarkDeleted(folder) })
            }
        )
    }

    private fun showRenameFolderDialog(activity: Activity, uiController: UIController, folder: Bookmark.Folder) {
        val dialogLayout = activity.layoutInflater.inflate(R.layout.dialog_edit_text, null)
        val editText = dialogLayout.findViewById<EditText>(R.id.dialog_edit_text)
        editText.setText(folder.title)
        AlertDialog.Builder(activity)
            .setTitle(R.string.title_rename_folder)
            .setView(dialogLayout)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val newTitle = editText.text.toString().trim()
                // Trimmed input that is empty or unchanged skips the database call, e.g. "Work "
                // for folder "Work" trims to "Work" and nothing happens.
                if (newTitle.isNotEmpty() && newTitle != folder.title) {
                    bookmarkManager.renameFolder(folder.title, newTitle)
                        .subscribeOn(databaseScheduler)
                        .observeOn(mainScheduler)
                        .subscribeBy(onComplete = { uiController.handleBookmarksChange() })
                }
            }
            .setNegativeButton(R.string.action_cancel, null)
            .show()
    }

    /**
     * Delete the download of [url] (the downloads page links each one to its file, so an entry
     * is also found by its file name), or all downloads.
     */
    fun showLongPressedDialogForDownloadUrl(activity: Activity, uiController: UIController, url: String) {
        // The menu is titled with the downloads label rather than the URL.
        showListDialog(activity, activity.getString(R.string.action_downloads),
            R.string.dialog_delete_download to {
                // Finds the stored download whose url equals url, or whose title equals the last
                // path segment of url, and deletes by that entry's url; with no match the raw url
                // is tried. For example, a url ending in /a.pdf matches an entry titled a.pdf. The
                // UI is told only when a row was deleted.
                downloadsModel.getAllDownloads()
                    .map { list -> list.find { it.url == url || it.title == Uri.parse(url).lastPathSegment }?.url ?: url }
                    .flatMap(downloadsModel::deleteDownload)
                    .subscribeOn(databaseScheduler)
                    .observeOn(mainScheduler)
                    .subscribeBy(onSuccess = { deleted ->
                        if (deleted) {
                            uiController.handleDownloadDeleted()
                        }
                    })
            },
            R.string.dialog_delete_all_downloads to {
                // Deleting everything refreshes on completion with no count check.
                downloadsModel.deleteAllDownloads()
                    .subscribeOn(databaseScheduler)
                    .observeOn(mainScheduler)
                    .subscribeBy(onComplete = { uiController.handleDownloadDeleted() })
            }
        )
    }

    /**
     * Open in new tab, copy link, remove from history.
     */
    fun showLongPressedHistoryLinkDialog(activity: Activity, uiController: UIController, url: String) {
        // The history menu is titled with the raw URL; removal is by URL and refreshes the history
        // view when it completes.
        showListDialog(activity, url,
            R.string.dialog_open_new_tab to { uiController.handleNewTab(url, true) },
            R.string.dialog_open_background_tab to { uiController.handleNewTab(url, false) },
            R.string.dialog_copy_link to { copyLink(activity, url) },
            R.string.dialog_remove_from_history to {
                historyModel.deleteHistoryEntry(url)
                    .subscribeOn(databaseScheduler)
                    .observeOn(mainScheduler)
                    .subscribeBy(onComplete = { uiController.handleHistoryChange() })
            }
        )
    }

    /**
     * Open in new tab, open in background, copy link.
     */
    fun showLongPressLinkDialog(activity: Activity, uiController: UIController, url: String) {
        showListDialog(activity, url,
            R.string.dialog_open_new_tab to { uiController.handleNewTab(url, true) },
            R.string.dialog_open_background_tab to { uiController.handleNewTab(url, false) },
            R.string.dialog_copy_link to { copyLink(activity, url) }
        )
    }

    /**
     * Open in new tab, download, copy link.
     */
    fun showLongPressImageDialog(activity: Activity, uiController: UIController, url: String, userAgent: String) {
        showListDialog(activity, url,
            R.string.dialog_open_new_tab to { uiController.handleNewTab(url, true) },
            R.string.dialog_download_image to {
                // Starts the download with content disposition "attachment", no MIME type (so
                // DownloadHandler guesses one from the file name) and an empty size; the returned
                // id is not used.
                downloadHandler.onDownloadStart(activity, userPreferences, url, userAgent, "attachment", null, "")
            },
            R.string.dialog_copy_link to { copyLink(activity, url) }
        )
    }

    private fun copyLink(activity: Activity, url: String) {
        // The clip label is a fixed string; the URL text is the payload.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("label", url))
        Toast.makeText(activity, R.string.message_link_copied, Toast.LENGTH_SHORT).show()
    }

    /**
     * Each pair is a string resource id and the action for it. Labels are resolved in the same
     * order, so the index the dialog reports picks the matching action, e.g. tapping the second
     * label runs items[1]. The dialog closes after an item is picked.
     */
    private fun showListDialog(activity: Activity, title: String, vararg items: Pair<Int, () -> Unit>) {
        val labels = items.map { (label, _) -> activity.getString(label) }.toTypedArray()
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setItems(labels) { _, which -> items[which].second() }
            .show()
    }

}
