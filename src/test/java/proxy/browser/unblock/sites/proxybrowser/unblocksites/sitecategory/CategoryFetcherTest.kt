/*
 * Checks how CategoryFetcher caches category site lists in shared preferences under a stored
 * version. While the cached version matches the database's, the cache is served. A stale version,
 * or a missing remote version, causes a reload from the database, and a missing remote version is
 * stored as 0. A category with no list yields an empty list, which is cached as "[]". Results are
 * delivered through callbacks, so each fetch is followed by idling the main looper.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.sitecategory

import android.content.Context
import android.os.Looper
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CategoryFetcherTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences(CategoryFetcher.SP_NAME, Context.MODE_PRIVATE)
    private val news = listOf("https://news.example.org", "https://daily.example.org", "https://press.example.org")

    private fun news(): Category {
        var result: Category? = null
        // The error callback throws, so a failed fetch fails the test, and result!! fails if
        // nothing was delivered.
        CategoryFetcher.getNewsCategory(context, { result = it }, { throw AssertionError(it) })
        shadowOf(Looper.getMainLooper()).idle()
        return result!!
    }

    private fun cache(list: String, version: Int, category: String = "News") =
        prefs.edit().putString("category_$category", list).putInt("${CategoryFetcher.SP_CATEGORIES_VERSION}_$category", version).commit()

    /**
     * Returns -1 when no version is stored at all.
     */
    private fun newsVersion() = prefs.getInt("${CategoryFetcher.SP_CATEGORIES_VERSION}_News", -1)

    @Test
    fun databaseListIsCachedWithItsVersionAndServedWhileCurrent() {
        assertEquals(Category(news, "News"), news())
        // The list is cached as a Gson JSON string array.
        assertEquals(news, listOf(*com.google.gson.Gson().fromJson(prefs.getString("category_News", null), Array<String>::class.java)))
        assertEquals(1, newsVersion())

        // Same version: the cache answers, whatever the database holds.
        cache("""["https://cached.example"]""", 1)
        assertEquals(listOf("https://cached.example"), news().sites)
    }

    @Test
    fun staleOrMissingVersionReloadsFromTheDatabase() {
        // Version 0 is older than the database's version 1, so both the News and Music caches are
        // stale.
        cache("""["https://cached.example"]""", 0)
        cache("""["https://cached.example"]""", 0, "Music")
        assertEquals(news, news().sites)
        assertEquals(1, newsVersion())
        // Another category's list cached at the older version is reloaded too.
        var music: Category? = null
        CategoryFetcher.getMusicCategory(context, { music = it }, { throw AssertionError(it) })
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(listOf("https://cached.example"), music!!.sites)

        val version = FirebaseDatabase.getInstance().getReference("categories_version")
        version.setValue(null)
        try {
            // A missing remote version never matches: reloaded each time, and stored as 0.
            cache("""["https://cached.example"]""", 0)
            assertEquals(news, news().sites)
            assertEquals(0, newsVersion())
        } finally {
            // Restores version 1 even if an assertion fails, because the other test expects it.
            version.setValue(1)
        }

        var empty: List<String>? = null
        CategoryFetcher.getListFromDatabase(context, "Missing", { empty = it }, { throw AssertionError(it) })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(empty!!.isEmpty())
        // The empty result is still cached, as an empty JSON array.
        assertEquals("[]", prefs.getString("category_Missing", null))
    }
}
