/*
 * Builds and wires the start page while it is constructed. The search box, clear button and
 * category picker get their listeners, the eight shortcut slots are filled from an asynchronous
 * fetch or from local config data, and the video tile is set up. Every way of picking a site ends
 * in the open callback. Image downloads and the site fetch are added to the shared disposables, so
 * whoever owns that container stops them by clearing it. Results are moved to the main scheduler
 * before any view is touched.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.AppConfigUtils
import proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding.BrowserStartPageContentBinding
import proxy.browser.unblock.sites.proxybrowser.unblocksites.favicon.FaviconModel
import proxy.browser.unblock.sites.proxybrowser.unblocksites.sitecategory.Category
import proxy.browser.unblock.sites.proxybrowser.unblocksites.sitecategory.CategoryFetcher
import proxy.browser.unblock.sites.proxybrowser.unblocksites.sitecategory.SitesAdapter
import proxy.browser.unblock.sites.proxybrowser.unblocksites.sitecategory.StartPageFetcher
import java.net.URL

/**
 * The start page the browser shows instead of the web view while the current tab is on the home
 * page: a search box, eight site shortcuts, the video site and the site categories. What the user
 * types or picks goes to [open].
 */
class StartPage(
    private val binding: BrowserStartPageContentBinding,
    private val faviconModel: FaviconModel,
    private val networkScheduler: Scheduler,
    private val mainScheduler: Scheduler,
    private val disposables: CompositeDisposable,
    private val open: (String) -> Unit
) {

    /**
     * Taken from the binding's root, so dialogs, strings and toasts all use the page's own
     * context.
     */
    private val context: Context = binding.root.context

    /**
     * Category loaders in the same order as categoryTitles: the index picked in the dialog selects
     * from both, so the two lists must stay in step and have equal length.
     */
    private val categories = listOf(
        CategoryFetcher::getPopularCategory,
        CategoryFetcher::getNewsCategory,
        CategoryFetcher::getMusicCategory,
        CategoryFetcher::getSportsCategory,
        CategoryFetcher::getProfessionalCategory,
        CategoryFetcher::getEntertainmentCategory,
        CategoryFetcher::getSocialCategory,
        CategoryFetcher::getOtherCategory
    )

    private val categoryTitles = intArrayOf(
        R.string.popular, R.string.news, R.string.music, R.string.sports,
        R.string.professional, R.string.entertainment, R.string.social_networks, R.string.other
    )

    init {
        val search = binding.searchViewStartPage
        // Clearing the text first also hides the clear button, through the text watcher set up
        // below.
        search.onSearch = {
            search.setText("")
            open(it)
        }
        search.doAfterTextChanged { binding.ivClear.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE }
        binding.ivClear.setOnClickListener { search.setText("") }
        binding.tvSelectCategory.setOnClickListener { selectCategory() }
        // The remote switch stored at start picks the Firestore list; else the remote config one.
        if (BrowserApp.getSwitchStartPageSiteEnabled(context) == "enabled") {
            // The fetch is a Single whose result is moved to the main scheduler before showSites
            // touches any view, and its subscription is kept in disposables.
            disposables.add(StartPageFetcher.getSiteList(context).observeOn(mainScheduler).subscribeBy(onSuccess = ::showSites))
        } else {
            showSites(AppConfigUtils.getRemoteStartPageSite(context))
        }
        showVideoSite()
    }

    /**
     * Fills the eight shortcut slots from the entries keyed "1" to "8", the remote one keyed "8_ref"
     * taking the eighth slot when present; a slot without an entry is hidden.
     */
    private fun showSites(sites: Map<String, AppConfigUtils.Link>) = with(binding) {
        val slots = listOf(llStartPageSite1, llStartPageSite2, llStartPageSite3, llStartPageSite4,
            llStartPageSite5, llStartPageSite6, llStartPageSite7, llStartPageSite8)
        val icons = listOf(ivStartPageSite1, ivStartPageSite2, ivStartPageSite3, ivStartPageSite4,
            ivStartPageSite5, ivStartPageSite6, ivStartPageSite7, ivStartPageSite8)
        val titles = listOf(tvStartPageSite1, tvStartPageSite2, tvStartPageSite3, tvStartPageSite4,
            tvStartPageSite5, tvStartPageSite6, tvStartPageSite7, tvStartPageSite8)
        slots.forEachIndexed { i, slot ->
            val link = sites["${i + 1}_ref"] ?: sites[(i + 1).toString()]
            // INVISIBLE keeps an empty slot's space, so the other shortcuts stay where they are.
            slot.visibility = if (link == null) View.INVISIBLE else View.VISIBLE
            if (link != null) {
                titles[i].text = link.title
                // A nonzero icon is a drawable resource id; zero means the picture is downloaded
                // from iconUri instead.
                if (link.icon != 0) icons[i].setImageResource(link.icon) else loadImage(link.iconUri, icons[i])
                slot.setOnClickListener { open(link.url) }
            }
        }
    }

    private fun showVideoSite() {
        val site = AppConfigUtils.getVideoSiteData(context)
        // An empty URL hides the whole video tile and leaves it without a click handler.
        binding.flVideoImage.visibility = if (site.url.isEmpty()) View.GONE else View.VISIBLE
        if (site.url.isEmpty()) return
        binding.flVideoImage.setOnClickListener { open(site.url) }
        if (site.iconUri.isNotEmpty()) {
            binding.progressBarVideo.visibility = View.VISIBLE
            // The spinner is hidden in done, which doFinally runs after success and after failure
            // alike.
            loadImage(site.iconUri, binding.videoImage) { binding.progressBarVideo.visibility = View.GONE }
        }
    }

    /**
     * Shows the picture at [uri] in [view] once it is downloaded; the view keeps its icon on failure.
     */
    private fun loadImage(uri: String, view: ImageView, done: () -> Unit = {}) {
        // fromCallable waits to open the connection until subscription, and subscribeOn runs it on
        // the network scheduler. TIMEOUT limits both connecting and reading to 10 seconds, and use
        // closes the stream after decoding, even when decoding throws.
        disposables.add(Single.fromCallable {
            URL(uri).openConnection().apply {
                connectTimeout = TIMEOUT
                readTimeout = TIMEOUT
            }.getInputStream().use(BitmapFactory::decodeStream)
        }.subscribeOn(networkScheduler)
            .observeOn(mainScheduler)
            .doFinally { done() }
            .subscribe(view::setImageBitmap) { Log.d(TAG, "No image at $uri", it) })
    }

    private fun selectCategory() {
        AlertDialog.Builder(context)
            .setItems(categoryTitles.map(context::getString).toTypedArray()) { _, which ->
                categories[which](context, ::showCategory) {
                    Toast.makeText(context, R.string.loading_failed, Toast.LENGTH_SHORT).show()
                }
            }
            .show()
    }

    /**
     * Lists the sites of [category] a page at a time; "show more" adds the next page until all show.
     */
    private fun showCategory(category: Category) {
        binding.tvSelectCategory.text = category.title
        val view = LayoutInflater.from(context).inflate(R.layout.list_dialog, null)
        view.findViewById<TextView>(R.id.dialog_title).text = category.title
        val adapter = SitesAdapter(faviconModel, networkScheduler, mainScheduler)
        view.findViewById<RecyclerView>(R.id.dialog_list).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // The neutral button gets a null listener here and a real one below, because a listener
        // passed to the builder would close the dialog on every press.
        val dialog = AlertDialog.Builder(context)
            .setView(view)
            .setNeutralButton(R.string.show_more, null)
            .show()
        // getButton returns the button only after show(), so this lookup must come after the
        // dialog is shown.
        val showMore = dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
        showMore.setOnClickListener { adapter.showMore() }
        adapter.setCallback(object : SitesAdapter.ICallback {
            override fun onItemClick(site: String) {
                dialog.dismiss()
                open(site)
            }

            override fun onShowMoreEnd() {
                // Once the adapter reports that all sites are shown, the button is hidden so no
                // more pages are asked for.
                showMore.visibility = View.GONE
            }
        })
        adapter.setData(category.sites)
    }

    companion object {
        private const val TAG = "StartPage"
        private const val TIMEOUT = 10_000
    }
}
