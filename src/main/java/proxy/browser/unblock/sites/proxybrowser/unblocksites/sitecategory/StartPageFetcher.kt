/*
 * Builds the start-page link map, keyed by the strings "1" to "8", and adds one remote entry taken
 * from a single Firestore document when that document is complete. getSiteList reads the document
 * and emits the default map, with or without the extra entry. getDefaultList builds a fresh map on
 * each call, so adding the remote entry changes no other caller's map.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.sitecategory

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore
import io.reactivex.Single
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.AppConfigUtils.Link

/**
 * Start-page links: eight built-in entries, and an optional entry read from Firestore that the start
 * page shows in the eighth slot.
 */
object StartPageFetcher {

    /**
     * Firestore collection holding the document "8_ref".
     */
    private const val COLLECTION_URLS = "start_page_urls"

    /**
     * Nothing reaches onError: a failed read or a null result also ends in onSuccess with the
     * defaults.
     */
    fun getSiteList(context: Context) : Single<Map<String, Link>> = Single.create { emitter ->
        FirebaseFirestore.getInstance().collection(COLLECTION_URLS)
            .document("8_ref")
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful && task.result != null) {
                    // A new map for this call, so the "8_ref" key goes only into this result.
                    val data = getDefaultList()
                    // The remote entry is added only when all its fields are present
                    val title = task.result?.getString("title")
                    // A missing title, url or icon leaves the map at its eight defaults.
                    if (title != null) {
                        val url = task.result?.getString("url")
                        if (url != null) {
                            val icon = task.result?.getString("icon")
                            if (icon != null) {
                                // Kept beside "8"; the start page shows it in place of Booking.
                                data["8_ref"] = Link(title, url, iconUri = icon)
                            }
                        }
                    }

                    emitter.onSuccess(data)
                } else {
                    emitter.onSuccess(getDefaultList())
                }
            }
    }

    /**
     * Keys are slot numbers as strings. Each Link gets its title, URL and drawable resource by
     * position.
     */
    fun getDefaultList() : MutableMap<String, Link> = mutableMapOf<String, Link>().apply {
        this["1"] = Link("Facebook", "https://facebook.com", R.drawable.ic_site_facebook)
        this["2"] = Link("Pinterest", "https://pinterest.com", R.drawable.ic_site_pinterest)
        this["3"] = Link("Games", "https://games.example/", R.drawable.ic_site_games)
        this["4"] = Link("Netflix", "https://netflix.com", R.drawable.ic_site_netflix)
        this["5"] = Link("Ted", "https://www.ted.com/recommends", R.drawable.ic_site_ted)
        this["6"] = Link("Quiz", "https://quiz.example/", R.drawable.ic_site_quiz)
        this["7"] = Link("Instagram", "https://instagram.com", R.drawable.ic_site_instagram)
        this["8"] = Link("Booking", "https://booking.com", R.drawable.ic_site_booking)
    }

}
