/*
 * Checks how SitesAdapter pages a site list. Six or fewer sites show all at once and signal the
 * end once. Longer lists start at four and grow by five per showMore, and each step that shows
 * more notifies a single full change. Once all are shown, further calls change nothing, and new
 * data starts paging over from four.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.sitecategory

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import proxy.browser.unblock.sites.proxybrowser.unblocksites.favicon.FaviconModel

@RunWith(RobolectricTestRunner::class)
class SitesAdapterTest {

    private var ends = 0
    private var changes = 0

    /**
     * Trampoline schedulers run the favicon work inline on the test thread.
     */
    private fun adapter() = SitesAdapter(FaviconModel(RuntimeEnvironment.getApplication()), Schedulers.trampoline(), Schedulers.trampoline()).apply {
        setCallback(object : SitesAdapter.ICallback {
            override fun onItemClick(site: String) = Unit
            override fun onShowMoreEnd() { ends++ }
        })
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Counts whole-list change notifications; the test compares them per page step.
            override fun onChanged() { changes++ }
        })
    }

    private fun sites(n: Int) = (1..n).map { "https://s$it.example" }

    @Test
    fun sixOrFewerSitesShowAtOnceAndEndPaging() {
        val adapter = adapter()
        adapter.setData(sites(6))
        assertEquals(6, adapter.itemCount)
        // All six fit at once, so the end is signalled immediately and a later showMore does
        // nothing.
        assertEquals(1, ends)
        adapter.showMore()
        assertEquals(6, adapter.itemCount)
        assertEquals(1, ends)
    }

    @Test
    fun showMorePagesByFiveUntilTheEnd() {
        val adapter = adapter()
        adapter.setData(sites(12))
        assertEquals(4, adapter.itemCount)
        changes = 0
        adapter.showMore()
        // Twelve sites: 4, then 4 + 5 = 9, then the last 3, which reaches 12 and signals the end.
        assertEquals(9, adapter.itemCount)
        assertEquals(1, changes)
        assertEquals(0, ends)
        adapter.showMore()
        assertEquals(12, adapter.itemCount)
        assertEquals(2, changes)
        assertEquals(1, ends)
        adapter.showMore()
        assertEquals(12, adapter.itemCount)
        assertEquals(2, changes)
        assertEquals(1, ends)

        // Seven sites: four, then the last three at once.
        adapter.setData(sites(7))
        assertEquals(4, adapter.itemCount)
        adapter.showMore()
        assertEquals(7, adapter.itemCount)
        assertEquals(2, ends)
    }
}
