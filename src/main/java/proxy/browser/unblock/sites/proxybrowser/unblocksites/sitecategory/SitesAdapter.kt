/*
 * Shows site addresses in a RecyclerView a few at a time. setData stores the whole list in
 * fullList and puts a first slice into siteList, which the rows read. showMore then grows siteList
 * from fullList until the two match. Each path that reaches the end calls the callback's
 * onShowMoreEnd, so setCallback must come before setData for that signal to arrive. Each bound row
 * gets a placeholder icon at once, then a favicon loaded on networkScheduler and set on
 * mainScheduler, with the row's Disposable kept in its holder.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.sitecategory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.favicon.FaviconModel

class SitesAdapter(private val faviconModel: FaviconModel, private val networkScheduler: Scheduler, private val mainScheduler: Scheduler)
    : RecyclerView.Adapter<SitesAdapter.SitesHolder>() {

    companion object {
        private const val TAG = "SitesAdapter"
    }

    private var listener: ICallback? = null
    /**
     * Entries currently shown; after setData or showMore always a prefix of fullList.
     */
    private val siteList = mutableListOf<String>()
    /**
     * Every entry given to setData, kept so showMore can take the next slice.
     */
    private val fullList = mutableListOf<String>()

    fun setCallback(callback: ICallback) {
        listener = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SitesHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_site, parent, false)
        return SitesHolder(view)
    }

    override fun getItemCount() = siteList.size

    override fun onBindViewHolder(holder: SitesHolder, position: Int) { holder.apply {
        tvTitle?.text = siteList[position]
        root?.setOnClickListener {
            // Reads the list at click time, using the position captured when the row was bound.
            listener?.onItemClick(siteList[position])
        }

        // Placeholder icon built from the host part until the real favicon is loaded
        ivFavicon?.setImageBitmap(
            faviconModel.getDefaultBitmapForString(siteList[position].split("https://").get(1))
        )

        // Uses the same host part as the placeholder. The bitmap is fetched on networkScheduler
        // and applied on mainScheduler.
        val source =
            faviconModel.faviconForUrl(siteList[position], siteList[position].split("https://").get(1))
                .subscribeOn(networkScheduler)
                .observeOn(mainScheduler)
        // A recycled row drops the request of the site it showed before.
        faviconRequest?.dispose()
        faviconRequest = source.subscribeBy (
            onSuccess = {
                ivFavicon?.setImageBitmap(
                    it
                )
            }
        )

    }}

    fun setData(list: List<String>) {
        fullList.clear()
        siteList.clear()

        fullList.addAll(list)

        // Seven or more entries show only the first four: 7 gives 6 > 5, so four rows. Six or
        // fewer show all at once and signal the end.
        if (list.size - 1 > 5) {
            siteList.addAll(fullList.subList(0, 4))
        } else {
            siteList.addAll(fullList)
            listener?.onShowMoreEnd()
        }

        notifyDataSetChanged()
    }

    /**
     * Adds five more while more than five remain past the shown rows, otherwise shows everything
     * and signals the end. For example, 12 entries with 4 shown go to 9, then to 12. Does nothing
     * once all are shown.
     */
    fun showMore() {
        val start = siteList.size

        if (fullList.size > start) {
            if (fullList.size > start + 5) {
                siteList.addAll(fullList.subList(start, start + 5))
            } else {
                siteList.clear()
                siteList.addAll(fullList)
                listener?.onShowMoreEnd()
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Empties only the shown rows. fullList is kept, so a later showMore starts again from the
     * first entry.
     */
    fun clear() {
        siteList.clear()
        notifyDataSetChanged()
    }

    class SitesHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var root: View? = itemView.findViewById(R.id.root)
        var tvTitle: TextView? = itemView.findViewById(R.id.tv_name)
        var ivFavicon: ImageView? = itemView.findViewById(R.id.ivFavicon)
        /**
         * Favicon load for the site this row last showed, disposed on rebind.
         */
        var faviconRequest: Disposable? = null
    }

    interface ICallback {

        fun onItemClick(site: String)

        fun onShowMoreEnd()

    }

}
