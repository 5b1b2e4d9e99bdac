/*
 * Each public getter hands a fixed category name to getCategoryList, which asks isActualCategories
 * whether the cached list is current and then reads the list from SharedPreferences or from
 * Firebase, wrapping the result in a Category with a localized title. A database read saves the
 * list first, then reads the remote version and records it, so the success callback runs only
 * after both reads have finished. The cache key, the version key and the Firebase child are all
 * built from the same name string, and the calls share state only through SharedPreferences keys
 * built from that name.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.sitecategory

import android.content.Context
import android.util.Log
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

/**
 * Fetches per-category site lists from the "categories" node of Firebase Realtime Database. Each
 * list is cached in SharedPreferences as a JSON string array under "category_<name>", with the
 * shared remote "categories_version" it was loaded at under "categories_version_<name>". A list is
 * current while that stored version equals the remote one.
 */
object CategoryFetcher {
    /**
     * Name of the SharedPreferences file that holds every cached list and every stored version,
     * for all categories.
     */
    const val SP_NAME = "CategoryFetcher"
    /**
     * Used here only as the prefix of per-category version keys, for example
     * "categories_version_Music"; the remote node with the same text is read through a separate
     * literal path.
     */
    const val SP_CATEGORIES_VERSION = "categories_version"
    /**
     * Version assumed when none was stored for a category, so an unset version counts as current
     * only if the remote value is also -1.
     */
    const val SP_CATEGORIES_VERSION_DEFAULT = -1
    const val TAG = "CategoryFetcher"

    /**
     * Routes one request: a current cache is served locally and anything else goes to the
     * database; on the database path the error is printed before it is passed on.
     */
    private fun getCategoryList(context: Context, categoryName: String, successCallback: (List<String>) -> Unit, errorCallback: (Throwable) -> Unit) {
        isActualCategories(context = context, categoryName = categoryName) {
            if (it) {
                getListFromCache(
                    context = context,
                    categoryName = categoryName,
                    successCallback = successCallback,
                    errorCallback = errorCallback
                )
            } else {
                getListFromDatabase(
                    context = context,
                    categoryName = categoryName,
                    successCallback = successCallback,
                    errorCallback = {
                        it.printStackTrace()
                        errorCallback(it)
                    }
                )
            }
        }
    }

    /**
     * Serves a category from the cached JSON string without contacting Firebase, unless nothing is
     * cached yet.
     */
    internal fun getListFromCache(context: Context, categoryName: String, successCallback: (List<String>) -> Unit, errorCallback: (Throwable) -> Unit) {
        Log.d(TAG, "getListFromCache: category=$categoryName")
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val listString = sp.getString("category_$categoryName", null)

        // A missing entry falls back to a database read, which also refills the cache and the
        // version key.
        if (listString == null) { // Cache is empty
            getListFromDatabase(
                context = context,
                categoryName = categoryName,
                successCallback = successCallback,
                errorCallback = {
                    it.printStackTrace()
                    errorCallback(it)
                }
            )
        } else {
            // The stored JSON array is parsed and copied into a new list, so callers can change
            // the list they receive without touching the cache.
            val array = Gson().fromJson(listString, Array<String>::class.java)
            successCallback(array.toMutableList())
        }
    }

    internal fun saveListToCache(context: Context, categoryName: String, list: List<String>) {
        Log.d(TAG, "saveListToCache: category=$categoryName")
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following isActualCategories sees the new list immediately.
        sp.edit().putString("category_$categoryName", Gson().toJson(list)).apply()
    }

    /**
     * Reads the children of categories/<name> once; the error callback fires only when this first
     * read is cancelled.
     */
    internal fun getListFromDatabase(context: Context, categoryName: String, successCallback: (List<String>) -> Unit, errorCallback: (Throwable) -> Unit) {
        Log.d(TAG, "getListFromDatabase: category=$categoryName")
        val firebaseDatabase = FirebaseDatabase.getInstance()
        val databaseReference = firebaseDatabase.getReference("categories")

        databaseReference.child(categoryName).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                errorCallback(error.toException())
                databaseReference.removeEventListener(this)
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                val list = mutableListOf<String>()

                // Children whose value comes back null as a String are skipped, so the list can be
                // shorter than the number of children.
                for (item in snapshot.children) {
                    item.getValue(String::class.java)?.let {
                        list.add(it)
                    }
                }

                // Saved before the version read, so if that read is cancelled the list stays
                // cached while its version key keeps the old value or stays unset, and the next
                // isActualCategories returns false and fetches again.
                saveListToCache(context, categoryName, list)

                // Update version
                val categoriesVersionRef = firebaseDatabase.getReference("categories_version")
                categoriesVersionRef.addListenerForSingleValueEvent(object : ValueEventListener {
                    // A failed version read still delivers the list, because it was already
                    // fetched and cached.
                    override fun onCancelled(error: DatabaseError) {
                        databaseReference.removeEventListener(this)
                        successCallback(list)
                    }

                    override fun onDataChange(snapshot: DataSnapshot) {
                        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                        // A missing remote version is stored as 0; while the remote value stays
                        // missing, isActualCategories keeps reporting false because it needs a
                        // non-null remote value.
                        sp.edit().putInt("${SP_CATEGORIES_VERSION}_$categoryName", snapshot.getValue(Int::class.java) ?: 0).apply()
                        databaseReference.removeEventListener(this)
                        successCallback(list)
                    }
                })

                databaseReference.removeEventListener(this)
            }
        })
    }

    /**
     * Reports whether the cached list of a category matches the shared remote version; a category
     * with no cached list answers false at once, without reading from the network.
     */
    fun isActualCategories(context: Context, categoryName: String, callback: (Boolean) -> Unit) {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val listString = sp.getString("category_$categoryName", null)
        if (listString == null) {
            callback(false)
            return
        }

        val firebaseDatabase = FirebaseDatabase.getInstance()
        val categoriesVersionRef = firebaseDatabase.getReference("categories_version")

        categoriesVersionRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                // A failed version read counts as stale, which sends getCategoryList to the
                // database.
                callback(false)
                categoriesVersionRef.removeEventListener(this)
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                val storedVersion = sp.getInt("${SP_CATEGORIES_VERSION}_$categoryName", SP_CATEGORIES_VERSION_DEFAULT)
                val remoteVersion = snapshot.getValue(Int::class.java)

                // For example, stored 3 and remote 3 gives true; stored 3 and remote 4, or a
                // missing remote value, gives false.
                callback(remoteVersion != null && remoteVersion == storedVersion)
                categoriesVersionRef.removeEventListener(this)
            }
        })
    }
    
    /**
     * Each getter passes a fixed name that is both the Firebase child and the suffix of its cache
     * keys, so changing the string leaves the existing cache for that category unused.
     */
    fun getProfessionalCategory(context: Context, successCallback: (Category) -> Unit, errorCallback: (Throwable) -> Unit) {
        getCategoryList(
            context = context,
            categoryName = "Professional",
            successCallback = {
                successCallback(Category(
                    sites = it,
                    title = context.getString(R.string.professional)
                ))
            },
            errorCallback = {
                it.printStackTrace()
                errorCallback(it)
            }
        )
    }
    
    /**
     * Same flow for the Music list; only the child name and the title resource differ.
     */
    fun getMusicCategory(context: Context, successCallback: (Category) -> Unit, errorCallback: (Throwable) -> Unit) {
        getCategoryList(
            context = context,
            categoryName = "Music",
            successCallback = {
                successCallback(Category(
                    sites = it,
                    title = context.getString(R.string.music)
                ))
            },
            errorCallback = {
                it.printStackTrace()
                errorCallback(it)
            }
        )
    }
    
    /**
     * Same flow for the News list, with its own cache and version keys.
     */
    fun getNewsCategory(context: Context, successCallback: (Category) -> Unit, errorCallback: (Throwable) -> Unit) {
        getCategoryList(
            context = context,
            categoryName = "News",
            successCallback = {
                successCallback(Category(
                    sites = it,
                    title = context.getString(R.string.news)
                ))
            },
            errorCallback = {
                it.printStackTrace()
                errorCallback(it)
            }
        )
    }
    
    /**
     * Same flow for the Sports list.
     */
    fun getSportsCategory(context: Context, successCallback: (Category) -> Unit, errorCallback: (Throwable) -> Unit) {
        getCategoryList(
            context = context,
            categoryName = "Sports",
            successCallback = {
                successCallback(Category(
                    sites = it,
                    title = context.getString(R.string.sports)
                ))
            },
            errorCallback = {
                it.printStackTrace()
                errorCallback(it)
            }
        )
    }

    /**
     * Same flow for the Entertainment list.
     */
    fun getEntertainmentCategory(context: Context, successCallback: (Category) -> Unit, errorCallback: (Throwable) -> Unit) {
        getCategoryList(
            context = context,
            categoryName = "Entertainment",
            successCallback = {
                successCallback(Category(
                    sites = it,
                    title = context.getString(R.string.entertainment)
                ))
            },
            errorCallback = {
                it.printStackTrace()
                errorCallback(it)
            }
        )
    }

    /**
     * The title comes from R.string.social_networks while the database child is "Social", so the
     * two names need not match.
     */
    fun getSocialCategory(context: Context, successCallback: (Category) -> Unit, errorCallback: (Throwable) -> Unit) {
        getCategoryList(
            context = context,
            categoryName = "Social",
            successCallback = {
                successCallback(Category(
                    sites = it,
                    title = context.getString(R.string.social_networks)
                ))
            },
            errorCallback = {
                it.printStackTrace()
                errorCallback(it)
            }
        )
    }

    /**
     * Same flow for the Other list.
     */
    fun getOtherCategory(context: Context, successCallback: (Category) -> Unit, errorCallback: (Throwable) -> Unit) {
        getCategoryList(
            context = context,
            categoryName = "Other",
            successCallback = {
                successCallback(Category(
                    sites = it,
                    title = context.getString(R.string.other)
                ))
            },
            errorCallback = {
                it.printStackTrace()
                errorCallback(it)
            }
        )
    }

    /**
     * Same flow for the Popular list; an error from the database path is printed both in
     * getCategoryList and here before it reaches the caller.
     */
    fun getPopularCategory(context: Context, successCallback: (Category) -> Unit, errorCallback: (Throwable) -> Unit) {
        getCategoryList(
            context = context,
            categoryName = "Popular",
            successCallback = {
                successCallback(Category(
                    sites = it,
                    title = context.getString(R.string.popular)
                ))
            },
            errorCallback = {
                it.printStackTrace()
                errorCallback(it)
            }
        )
    }
}
