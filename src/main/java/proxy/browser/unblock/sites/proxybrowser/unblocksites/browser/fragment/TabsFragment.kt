/*
 * Fragment that shows the tab manager's tabs through one RecyclerView adapter and sends every tap
 * back to the hosting UIController, which owns the tabs. It holds no tab state of its own:
 * tabsChanged copies allTabs into the adapter, and taps report the tapped row's index in that
 * copy. The layout and list orientation are chosen once per view from showTabsInDrawer. Only the
 * drawer layout carries back, forward and home buttons for the current tab.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.controller.UIController
import proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding.TabDrawerBinding
import proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding.TabListItemBinding
import proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding.TabListItemHorizontalBinding
import proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding.TabStripBinding
import proxy.browser.unblock.sites.proxybrowser.unblocksites.di.getInjector
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.LightningView

/**
 * The list of open tabs with their titles and favicons: a vertical list ([R.layout.tab_drawer])
 * when the preferences show tabs in a drawer, else a strip ([R.layout.tab_strip]). A tap switches to
 * a tab, its delete button closes it, the plus opens a new one; each goes to the [UIController].
 */
class TabsFragment : Fragment() {

    @Inject
    lateinit var userPreferences: UserPreferences

    private lateinit var uiController: UIController

    /**
     * Set in onCreateView and cleared in onDestroyView, so tabsChanged does nothing while there is
     * no view.
     */
    private var tabsAdapter: TabsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getInjector().inject(this)
        // Injection comes first because onCreateView reads userPreferences. The cast throws if the
        // host is not a UIController.
        uiController = requireActivity() as UIController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Read once per view: a changed preference takes effect only when the view is created
        // again.
        val isVertical = userPreferences.showTabsInDrawer
        val adapter = TabsAdapter(isVertical)
        tabsAdapter = adapter
        return if (isVertical) {
            val binding = TabDrawerBinding.inflate(inflater, container, false)
            binding.tabsList.layoutManager = LinearLayoutManager(context)
            binding.tabsList.adapter = adapter
            binding.newTabButton.setOnClickListener { uiController.newTabButtonClicked() }
            // The header button opens a new tab too.
            binding.tabHeaderButton.setOnClickListener { uiController.newTabButtonClicked() }
            // Back and forward act only when the current tab can move that way, and do nothing
            // without a current tab.
            binding.actionBack.setOnClickListener { currentTab()?.takeIf { it.canGoBack() }?.goBack() }
            binding.actionForward.setOnClickListener { currentTab()?.takeIf { it.canGoForward() }?.goForward() }
            binding.actionHome.setOnClickListener { currentTab()?.loadHomePage() }
            binding.root
        } else {
            val binding = TabStripBinding.inflate(inflater, container, false)
            binding.tabsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.tabsList.adapter = adapter
            binding.newTabButton.setOnClickListener { uiController.newTabButtonClicked() }
            binding.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // First fill, as the adapter starts empty.
        tabsChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tabsAdapter = null
    }

    private fun currentTab(): LightningView? = uiController.getTabModel().currentTab

    /**
     * Shows the tabs as they are now (added, removed, switched, new title or favicon).
     */
    fun tabsChanged() {
        tabsAdapter?.showTabs(uiController.getTabModel().allTabs())
    }

    private class TabViewHolder(
        itemView: View,
        val title: TextView,
        val favicon: ImageView,
        val deleteAction: View
    ) : RecyclerView.ViewHolder(itemView)

    private inner class TabsAdapter(private val isVertical: Boolean) : RecyclerView.Adapter<TabViewHolder>() {

        private var tabs: List<LightningView> = emptyList()

        fun showTabs(list: List<LightningView>) {
            // A copy, so changes to the manager's list reach the rows only through the next
            // tabsChanged.
            tabs = list.toList()
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = tabs.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Both item layouts expose the same three views, so one holder type serves either
            // orientation.
            val holder = if (isVertical) {
                val binding = TabListItemBinding.inflate(inflater, parent, false)
                TabViewHolder(binding.root, binding.textTab, binding.faviconTab, binding.deleteAction)
            } else {
                val binding = TabListItemHorizontalBinding.inflate(inflater, parent, false)
                TabViewHolder(binding.root, binding.textTab, binding.faviconTab, binding.deleteAction)
            }
            holder.itemView.setOnClickListener {
                // Positions are read at tap time and skipped when NO_POSITION. The index is the
                // row's place in the copied list, which UIController maps to a tab.
                holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(uiController::tabClicked)
            }
            holder.deleteAction.setOnClickListener {
                holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(uiController::tabCloseClicked)
            }
            return holder
        }

        override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
            val tab = tabs[position]
            // An untitled tab shows the new-tab label.
            holder.title.text = tab.title.ifBlank { getString(R.string.action_new_tab) }
            // The foreground tab is drawn bold and marked selected. Every other row is reset,
            // since holders are reused.
            holder.title.setTypeface(null, if (tab.isForegroundTab) Typeface.BOLD else Typeface.NORMAL)
            val favicon = tab.favicon
            if (favicon != null) {
                holder.favicon.setImageBitmap(favicon)
            } else {
                // Reset to the page icon rather than left with a reused holder's bitmap.
                holder.favicon.setImageResource(R.drawable.ic_webpage)
            }
            holder.itemView.isSelected = tab.isForegroundTab
        }
    }
}
