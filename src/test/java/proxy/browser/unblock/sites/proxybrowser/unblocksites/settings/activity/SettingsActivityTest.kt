/*
 * Opens the settings screen the way a user does and from bare or action intents, then walks its
 * header and preference lists by reading the titles of the laid-out rows. Choices are made in the
 * dialogs. The tests check that these choices reach the user preferences the app reads: the search
 * engine used by the next search, the custom URL, suggestions, text size, theme, and history
 * clearing both on exit and on demand. A shared main-screen driver supplies the activity, clicks,
 * visits, and a settle step that runs pending work, optionally until a condition holds.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.activity

import android.app.AlertDialog
import android.content.Intent
import android.preference.PreferenceActivity
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp
import proxy.browser.unblock.sites.proxybrowser.unblocksites.MainScreenDriver
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.history.HistoryPageFactory
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.SearchEngineProvider
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine.BingSearch
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment.AdvancedSettingsFragment
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment.DebugSettingsFragment
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment.DisplaySettingsFragment
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment.GeneralSettingsFragment
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment.PrivacySettingsFragment

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private val screen = MainScreenDriver()

    /** Main menu → Settings, as the user opens it. */
    private fun openSettings(): SettingsActivity {
        screen.click(R.id.bb_menu)
        screen.click(R.id.menuSettings)
        val intent = shadowOf(screen.activity).nextStartedActivity
        // Building from the captured intent proves that the menu entry really targets
        // SettingsActivity.
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
    }

    /** The list on screen: the headers, or the open page's preferences. */
    private fun list(settings: SettingsActivity): ListView = shown(settings.window.decorView, ListView::class.java)!!.apply {
        // Tall enough for every row
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        // A ListView creates child views only for rows that are laid out, so after this layout
        // childCount covers every row.
        layout(0, 0, 1080, 4000)
    }

    /**
     * Depth-first search for the first visible view of the type; isShown is false under any hidden
     * ancestor, so hidden branches are skipped.
     */
    private fun <T : View> shown(view: View, type: Class<T>): T? = when {
        !view.isShown -> null
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), type) }
        else -> null
    }

    /**
     * Reads the view with the given id in each row, the title by default; passing
     * android.R.id.summary gives each row's summary.
     */
    private fun rows(settings: SettingsActivity, id: Int = android.R.id.title): List<String> = list(settings).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    private fun clickRow(settings: SettingsActivity, title: String) {
        val list = list(settings)
        val position = rows(settings).indexOf(title)
        // Clicks the row's own view at its position with its adapter id, the same arguments a tap
        // produces.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position))
        screen.settle()
    }

    private fun choose(item: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.listView
        // Matches an item by its text as shown; first throws when no item matches.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == item }
        // The dialog's list is never laid out, so getView builds the row view to pass to the
        // click.
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
        screen.settle()
    }

    /** A settings screen opened on the page titled [header]. */
    private fun page(header: String) = Robolectric.buildActivity(SettingsActivity::class.java).setup().get().also { clickRow(it, header) }

    private fun text(text: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Fills the dialog's first visible text field and confirms with the positive button.
        shown(dialog.window!!.decorView, EditText::class.java)!!.setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        screen.settle()
    }

    private fun history() = screen.activity.historyModel.lastHundredVisitedHistoryEntries().blockingGet()

    @Test
    fun mainMenuOpensSettingsAndTheChosenEngineServesTheNextSearch() {
        val settings = openSettings()
        // Only the four user headers are listed; the debug page is not among them.
        assertEquals(listOf("General", "Display", "Privacy", "Advanced"), rows(settings))
        clickRow(settings, "General")
        clickRow(settings, "Search engine")
        choose("Bing")
        assertEquals("Bing", rows(settings, android.R.id.summary)[0])
        settings.finish()

        screen.visit("kittens", "kittens")
        // Searching from the main screen afterwards loads Bing's query URL followed by the term.
        assertEquals(BingSearch().queryUrl + "kittens", screen.lastLoadedUrl())
    }

    @Test
    fun headersDropDebugAndOnlyTheirFragmentsOpen() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val headers = ArrayList<PreferenceActivity.Header>()
        // The header list is built directly, with no layout, so the fragment class names can be
        // compared in order.
        settings.onBuildHeaders(headers)
        assertEquals(listOf(GeneralSettingsFragment::class.java, DisplaySettingsFragment::class.java,
            PrivacySettingsFragment::class.java, AdvancedSettingsFragment::class.java).map { it.name }, headers.map { it.fragment })

        // The search settings action, as another app sends it, opens General with its engine choice.
        val search = settings.packageManager.resolveActivity(Intent(SettingsActivity.ACTION_SEARCH_SETTINGS), 0)!!.activityInfo
        assertEquals(SettingsActivity::class.java.name, search.name)
        val general = Robolectric.buildActivity(SettingsActivity::class.java,
            Intent(SettingsActivity.ACTION_SEARCH_SETTINGS).setClassName(search.packageName, search.name)).setup().get()
        screen.settle()
        assertEquals("Search engine", rows(general)[0])
        // The engine choice dialog opens by itself and offers 12 entries.
        assertEquals(12, (ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter.count)

        // A fragment whose header was dropped is refused.
        val debug = Intent(settings, SettingsActivity::class.java)
            .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, DebugSettingsFragment::class.java.name)
            .putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true)
        // A fragment named in the intent whose header was dropped makes setup throw instead of
        // opening it.
        assertThrows(IllegalArgumentException::class.java) { Robolectric.buildActivity(SettingsActivity::class.java, debug).setup() }
    }

    @Test
    fun choicesReachUserPreferencesAsTheAppReadsThem() {
        val preferences = screen.activity.userPreferences
        page("General").let { clickRow(it, "Search engine") }
        choose("Custom URL")
        text("https://find.example/?q=")
        // A custom engine is stored as choice 0, with its URL kept separately.
        assertEquals(0, preferences.searchChoice)
        assertEquals("https://find.example/?q=", preferences.searchUrl)
        // User settings and developer flags each live in their own file.
        assertEquals("https://find.example/?q=", screen.activity.getSharedPreferences("settings", 0).getString("user_search_url", null))
        (screen.activity.application as BrowserApp).developerPreferences.useLeakCanary = true
        assertTrue(screen.activity.getSharedPreferences("developer_settings", 0).getBoolean("dev_leak_canary", false))

        // The suggestions list ends with "none", stored as 0.
        page("General").let { clickRow(it, "Search suggestions") }
        // The off entry is found by its string resource, so the check survives a change in
        // wording.
        choose(screen.activity.getString(R.string.search_suggestions_off))
        assertEquals(SearchEngineProvider.SUGGESTION_NONE, preferences.searchSuggestionChoice)

        // The seek bar's right end is the largest text, stored as 0.
        page("Display").let { clickRow(it, "Text size") }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<SeekBar>(R.id.text_size_seekbar).progress = 5
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        screen.settle()
        assertEquals(0, preferences.textSize)

        // A ticked "on exit" box is done when the user leaves the browser.
        screen.visit("https://one.example/", "One")
        // Waits until the visit is saved, so the later clear has an entry to remove.
        screen.settle { history().isNotEmpty() }
        page("Privacy").let { clickRow(it, "Clear history on exit") }
        // Clicking the checkbox row ticks the preference.
        assertTrue(preferences.clearHistoryExitEnabled)
        screen.activity.finish()
        // The main screen was not built through a controller, so destroy is called through the
        // instrumentation.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen.activity)
        // The entry disappearing only after destroy shows that the on-exit clear runs when the
        // browser closes.
        screen.settle { history().isEmpty() }
    }

    @Test
    fun aNewThemeRemakesTheSettingsScreenInIt() {
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        clickRow(controller.get(), "Display")
        clickRow(controller.get(), "Theme")
        choose("Dark theme")
        // The activity is read again after the choice, so the checks apply to the screen as remade
        // in the new theme.
        val settings = controller.get()
        val background = TypedValue()
        settings.theme.resolveAttribute(android.R.attr.windowBackground, background, true)
        // The dark theme's window background resolves to the gray_dark colour.
        assertEquals(settings.getColor(R.color.gray_dark), background.data)
        assertEquals("Dark theme", rows(settings, android.R.id.summary)[0])
    }

    @Test
    fun clearingHistoryInPrivacyEmptiesTheHistoryPage() {
        screen.visit("https://one.example/", "One")
        screen.settle { history().isNotEmpty() }
        val settings = openSettings()
        clickRow(settings, "Privacy")
        clickRow(settings, "Clear history")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        screen.settle { history().isEmpty() }
        settings.finish()

        val page = File(screen.activity.filesDir, HistoryPageFactory.FILENAME)
        // Deleting the old page means that its reappearance proves it was rebuilt after the clear.
        page.delete()
        screen.click(R.id.bb_menu)
        screen.click(R.id.menuHistory)
        screen.settle { page.exists() }
        // The rebuilt page no longer mentions the visited host.
        assertFalse("one.example" in page.readText())
    }
}
