/*
 * Drawer fragment that lists bookmarks from the BookmarkRepository and acts on the current tab
 * through the hosting UIController. Every database read or write runs on databaseScheduler and
 * returns on mainScheduler. Each subscription goes into one CompositeDisposable, which is cleared
 * with the view. handleUpdatedUrl is the common refresh: it redraws the star for a URL and reloads
 * the folder that currentFolder names. The inner adapter loads missing favicons on
 * networkScheduler and stores each bitmap on its view model.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.BookmarksView
import proxy.browser.unblock.sites.proxybrowser.unblocksites.controller.UIController
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.Bookmark
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.bookmark.BookmarkRepository
import proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding.BookmarkDrawerBinding
import proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding.BookmarkListItemBinding
import proxy.browser.unblock.sites.proxybrowser.unblocksites.di.getInjector
import proxy.browser.unblock.sites.proxybrowser.unblocksites.dialog.LightningDialogBuilder
import proxy.browser.unblock.sites.proxybrowser.unblocksites.favicon.FaviconModel
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences
import proxy.browser.unblock.sites.proxybrowser.unblocksites.reading.activity.ReadingActivity
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.isSpecialUrl

/**
 * The bookmark drawer: the bookmarks and folders of the root, or the bookmarks of one folder, with
 * their favicons. A tap opens a bookmark or a folder, a long press offers the bookmark dialogs; the
 * header adds or removes the current page, opens it in reading mode and toggles desktop mode.
 */
class BookmarksFragment : Fragment(), BookmarksView {

    @Inject
    lateinit var bookmarkModel: BookmarkRepository

    @Inject
    lateinit var bookmarksDialogBuilder: LightningDialogBuilder

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var faviconModel: FaviconModel

    @Inject
    lateinit var databaseScheduler: Scheduler

    @Inject
    lateinit var networkScheduler: Scheduler

    @Inject
    lateinit var mainScheduler: Scheduler

    /**
     * The host activity, cast in onCreate. Every tab action and bookmark notification goes through
     * it.
     */
    private lateinit var uiController: UIController

    /**
     * Non-null only between onCreateView and onDestroyView. Late async results therefore reach
     * views through safe calls and do nothing once it is cleared.
     */
    private var binding: BookmarkDrawerBinding? = null

    private val bookmarkAdapter = BookmarkListAdapter()

    /**
     * The folder shown, null for the root.
     */
    private var currentFolder: String? = null

    /**
     * First visible row at the root, saved on entering a folder and restored by navigateBack.
     */
    private var scrollIndex = 0

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before anything reads the lateinit fields. The cast throws
        // ClassCastException if the host activity does not implement UIController.
        getInjector().inject(this)
        uiController = requireActivity() as UIController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BookmarkDrawerBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.bookmarkListView.layoutManager = LinearLayoutManager(context)
        binding.bookmarkListView.adapter = bookmarkAdapter
        binding.bookmarkBackButton.setOnClickListener { navigateBack() }
        binding.actionAddBookmark.setOnClickListener { toggleBookmarkForCurrentPage() }
        binding.actionReading.setOnClickListener { openReadingMode() }
        // Reload so the page is fetched again under the switched user agent. With no current tab
        // nothing happens.
        binding.actionToggleDesktop.setOnClickListener {
            uiController.getTabModel().currentTab?.let {
                it.toggleDesktopUA()
                it.reload()
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // First fill for the current tab's URL, or an empty one without a tab, showing whatever
        // folder currentFolder names.
        handleUpdatedUrl(uiController.getTabModel().currentTab?.url.orEmpty())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear, not dispose, keeps the container usable, so subscriptions added after a new
        // onCreateView still run.
        disposables.clear()
        binding = null
    }

    private fun currentUrl(): String = uiController.getTabModel().currentTab?.url.orEmpty()

    /**
     * Shows [folder] (null for the root: its bookmarks, then the folders).
     */
    private fun showFolder(folder: String?) {
        // Folders are listed only at the root, since folders are one level deep; inside a folder
        // an empty list is zipped instead. The map only widens List<Folder> to List<Bookmark> for
        // zipWith.
        val folders: Single<List<Bookmark>> =
            if (folder == null) bookmarkModel.getFoldersSorted().map<List<Bookmark>> { it } else Single.just(emptyList())
        // Both queries finish before the merge. For root entries A and B and a folder Work, the
        // list is A, B, Work. currentFolder changes only when the load succeeds, so navigateBack
        // follows what is on screen.
        disposables.add(
            bookmarkModel.getBookmarksFromFolderSorted(folder)
                .zipWith(folders) { bookmarks, folderList -> bookmarks + folderList }
                .subscribeOn(databaseScheduler)
                .observeOn(mainScheduler)
                .subscribe { items ->
                    currentFolder = folder
                    bookmarkAdapter.showItems(items.map { BookmarkViewModel(it) })
                    binding?.bookmarkBackButtonImage?.setImageResource(
                        if (folder == null) R.drawable.ic_bookmark else R.drawable.ic_action_back
                    )
                }
        )
    }

    private fun updateBookmarkIndicator(url: String) {
        // isBookmark also matches the URL with its trailing slash added or removed, so the star
        // reflects either form.
        disposables.add(
            bookmarkModel.isBookmark(url)
                .subscribeOn(databaseScheduler)
                .observeOn(mainScheduler)
                .subscribe { isBookmark ->
                    binding?.actionAddBookmarkImage?.setImageResource(
                        if (isBookmark) R.drawable.ic_bookmark else R.drawable.ic_action_star
                    )
                }
        )
    }

    /**
     * Adds the current page to the root folder, or removes it when it is a bookmark already.
     */
    private fun toggleBookmarkForCurrentPage() {
        val tab = uiController.getTabModel().currentTab ?: return
        val url = tab.url
        // Blank and special URLs cannot be bookmarked.
        if (url.isBlank() || isSpecialUrl(url)) return
        // New bookmarks go to the root at position 0, titled by the page, or by its URL when the
        // page has no title.
        val entry = Bookmark.Entry(url, tab.title.ifBlank { url }, 0, Bookmark.Folder.Root)
        // The database decides the direction: a stored URL is deleted in both slash forms, and any
        // other is inserted. The star, the list and the host are refreshed afterwards.
        disposables.add(
            bookmarkModel.isBookmark(url)
                .flatMap { isBookmark ->
                    if (isBookmark) bookmarkModel.deleteBookmark(entry) else bookmarkModel.addBookmarkIfNotExists(entry)
                }
                .subscribeOn(databaseScheduler)
                .observeOn(mainScheduler)
                .subscribe { _ ->
                    handleUpdatedUrl(url)
                    uiController.handleBookmarksChange()
                }
        )
    }

    private fun openReadingMode() {
        val url = currentUrl()
        if (url.isBlank() || isSpecialUrl(url)) return
        ReadingActivity.launch(requireContext(), url)
    }

    private fun onItemClick(bookmark: Bookmark) {
        when (bookmark) {
            is Bookmark.Folder -> {
                // Remember where the root list was scrolled; 0 when no LinearLayoutManager is
                // attached.
                scrollIndex = (binding?.bookmarkListView?.layoutManager as? LinearLayoutManager)
                    ?.findFirstVisibleItemPosition() ?: 0
                // A folder is opened by its title, which is the name stored in each entry's folder
                // column.
                showFolder(bookmark.title)
            }
            is Bookmark.Entry -> uiController.bookmarkItemClicked(bookmark)
        }
    }

    private fun onItemLongClick(bookmark: Bookmark) {
        // A detached fragment has no activity to show a dialog on, so the press is ignored.
        val activity = activity ?: return
        when (bookmark) {
            is Bookmark.Folder -> bookmarksDialogBuilder.showBookmarkFolderLongPressedDialog(activity, uiController, bookmark)
            is Bookmark.Entry -> bookmarksDialogBuilder.showLongPressedDialogForBookmarkUrl(activity, uiController, bookmark)
        }
    }

    /**
     * In a folder goes up to the root; at the root hands back to the screen.
     */
    override fun navigateBack() {
        if (currentFolder != null) {
            showFolder(null)
            binding?.bookmarkListView?.layoutManager?.scrollToPosition(scrollIndex)
        } else {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * A deleted folder sends the view back to the root, reloaded from the database. A deleted
     * entry is taken out of the shown list in place, without a query.
     */
    override fun handleBookmarkDeleted(bookmark: Bookmark) {
        when (bookmark) {
            is Bookmark.Folder -> showFolder(null)
            is Bookmark.Entry -> bookmarkAdapter.removeItem(BookmarkViewModel(bookmark))
        }
    }

    override fun handleUpdatedUrl(url: String) {
        updateBookmarkIndicator(url)
        showFolder(currentFolder)
    }

    private class BookmarkViewHolder(val binding: BookmarkListItemBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class BookmarkListAdapter : RecyclerView.Adapter<BookmarkViewHolder>() {

        private var items: List<BookmarkViewModel> = emptyList()

        fun showItems(list: List<BookmarkViewModel>) {
            items = list
            notifyDataSetChanged()
        }

        fun removeItem(item: BookmarkViewModel) {
            // An item not in the list leaves it untouched; otherwise only that row is animated
            // out.
            val index = items.indexOf(item)
            if (index < 0) return
            items = items - item
            notifyItemRemoved(index)
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
            val holder = BookmarkViewHolder(BookmarkListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            holder.itemView.setOnClickListener {
                // The position is read at tap time. NO_POSITION (-1) makes getOrNull give null, so
                // a tap during a layout change is ignored.
                items.getOrNull(holder.bindingAdapterPosition)?.let { onItemClick(it.bookmark) }
            }
            holder.itemView.setOnLongClickListener {
                items.getOrNull(holder.bindingAdapterPosition)?.let { onItemLongClick(it.bookmark) }
                true
            }
            return holder
        }

        override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
            val viewModel = items[position]
            val bookmark = viewModel.bookmark
            holder.binding.textBookmark.text = bookmark.title.ifBlank { bookmark.url }
            val icon = viewModel.icon
            // Folders always show the folder icon. An entry shows its cached favicon, or the
            // generic page icon while one is fetched.
            when {
                bookmark is Bookmark.Folder -> holder.binding.faviconBookmark.setImageResource(R.drawable.ic_folder)
                icon != null -> holder.binding.faviconBookmark.setImageBitmap(icon)
                else -> {
                    holder.binding.faviconBookmark.setImageResource(R.drawable.ic_webpage)
                    loadFavicon(viewModel)
                }
            }
        }

        private fun loadFavicon(viewModel: BookmarkViewModel) {
            // The bitmap is cached on the view model, so later binds use it directly. A failed
            // lookup is dropped and the page icon stays.
            disposables.add(
                faviconModel.faviconForUrl(viewModel.bookmark.url, viewModel.bookmark.title)
                    .subscribeOn(networkScheduler)
                    .observeOn(mainScheduler)
                    .subscribe({ bitmap ->
                        viewModel.icon = bitmap
                        // Searched by identity, since showItems may have swapped the list
                        // meanwhile. A model no longer shown triggers no redraw.
                        val index = items.indexOfFirst { it === viewModel }
                        if (index >= 0) notifyItemChanged(index)
                    }, {})
            )
        }
    }
}
