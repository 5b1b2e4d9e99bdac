/*
 * Tells the graph how to make objects it cannot build from an @Inject constructor: most providers
 * read a system service or a file through the BrowserApp passed in, while the scheduler and HTTP
 * providers build thread pools and clients. @Named qualifiers keep same-typed bindings apart, so a
 * consumer of a Scheduler or SharedPreferences must name which one it wants, and an unqualified
 * request for either fails at compile time. Providers without @Singleton run again on every
 * injection, so the page readers and service lookups are repeated each time.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di

import android.app.Application
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ShortcutManager
import android.net.ConnectivityManager
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import dagger.Module
import dagger.Provides

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import javax.inject.Named
import javax.inject.Singleton

import net.i2p.android.ui.I2PAndroidHelper

import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.ConnectionPool
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.AssetListPageReader
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.ListPageReader
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.bookmark.AssetBookmarkPageReader
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.bookmark.BookmarkPageReader
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.homepage.AssetHomePageReader
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.homepage.HomePageReader
import proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy.ProxyFetcher
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.suggestions.RequestFactory

/**
 * The application-wide bindings: the app itself, system services, preference files, schedulers
 * and the suggestions HTTP stack. Methods marked @Singleton are held once by DaggerAppComponent.
 */
@Module
class AppModule(private val browserApp: BrowserApp) {

    /**
     * Returns the instance given to the module's constructor, so the module must be built with it
     * before the component.
     */
    @Provides
    fun provideApplication(): Application = browserApp

    @Provides
    fun provideContext(): Context = browserApp.applicationContext

    /**
     * Called on each injection; the platform keeps one SharedPreferences object per file name, so
     * every caller still shares the same settings.
     */
    @Provides
    @Named("settings")
    fun provideUserPreferences(): SharedPreferences =
        browserApp.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE)

    @Provides
    @Named("developer_settings")
    fun provideDebugPreferences(): SharedPreferences =
        browserApp.getSharedPreferences(DEVELOPER_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * The cast is to a non-null type, so if the platform returned no service for this name the
     * provider would throw instead of injecting null; the same holds for the other service
     * providers below.
     */
    @Provides
    fun providesClipboardManager() =
        browserApp.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    @Provides
    fun providesInputMethodManager() =
        browserApp.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    @Provides
    fun providesDownloadManager() =
        browserApp.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    @Provides
    fun providesConnectivityManager() =
        browserApp.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Provides
    fun providesNotificationManager() =
        browserApp.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Provides
    fun providesWindowManager() =
        browserApp.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    @Provides
    fun providesShortcutManager() =
        browserApp.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager

    // One thread, so database work runs in order.
    @Provides
    @Named("database")
    @Singleton
    fun providesIoThread(): Scheduler =
        Schedulers.from(Executors.newSingleThreadExecutor(daemonThreads("database")))

    // One thread for file reads and writes (page templates, favicons).
    @Provides
    @Named("disk")
    @Singleton
    fun providesDiskThread(): Scheduler =
        Schedulers.from(Executors.newSingleThreadExecutor(daemonThreads("disk")))

    /**
     * Up to four tasks run at once here, so unlike the single-thread database and disk schedulers,
     * work may finish out of order.
     */
    @Provides
    @Named("network")
    @Singleton
    fun providesNetworkThread(): Scheduler =
        Schedulers.from(Executors.newFixedThreadPool(NETWORK_THREADS, daemonThreads("network")))

    @Provides
    @Named("main")
    @Singleton
    fun providesMainThread(): Scheduler = AndroidSchedulers.mainThread()

    // Responses are kept in the app's cache directory for a day; a slow server fails fast. No idle
    // connection is kept, so each request goes through the proxy in effect when it is made.
    @Provides
    @Singleton
    fun providesSuggestionsHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .cache(Cache(File(browserApp.cacheDir, SUGGESTIONS_CACHE), SUGGESTIONS_CACHE_BYTES))
        .connectTimeout(SUGGESTIONS_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(SUGGESTIONS_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .connectionPool(ConnectionPool(0, 1, TimeUnit.SECONDS))
        .build()

    /**
     * A request carrying this control accepts a cached response up to one day past its freshness
     * lifetime instead of fetching a new one.
     */
    @Provides
    @Singleton
    fun providesSuggestionsCacheControl(): CacheControl =
        CacheControl.Builder().maxStale(1, TimeUnit.DAYS).build()

    @Provides
    @Singleton
    fun providesSuggestionsRequestFactory(cacheControl: CacheControl): RequestFactory =
        object : RequestFactory {
            // Each request names the caller's encoding in Accept-Charset and carries the shared
            // CacheControl that Dagger passed into the provider above.
            override fun createSuggestionsRequest(httpUrl: HttpUrl, encoding: String): Request =
                Request.Builder().url(httpUrl)
                    .addHeader("Accept-Charset", encoding)
                    .cacheControl(cacheControl)
                    .build()
        }

    /**
     * Unscoped, so each injection gets its own reader over the same application.
     */
    @Provides
    fun providesHomePageReader(): HomePageReader = AssetHomePageReader(browserApp)

    @Provides
    fun providesBookmarkPageReader(): BookmarkPageReader = AssetBookmarkPageReader(browserApp)

    @Provides
    fun providesListPageReader(): ListPageReader = AssetListPageReader(browserApp)

    @Provides
    @Singleton
    fun provideI2PAndroidHelper(): I2PAndroidHelper = I2PAndroidHelper(browserApp)

    @Provides
    @Singleton
    fun provideProxyFetcher(): ProxyFetcher = ProxyFetcher()

    // Daemon threads, so the schedulers never keep the process alive on their own.
    private fun daemonThreads(name: String): ThreadFactory {
        // One counter per call, so each pool numbers its own threads: database-1, then database-2
        // if the executor replaces a thread that died.
        val count = AtomicInteger()
        return ThreadFactory { runnable ->
            Thread(runnable, "$name-${count.incrementAndGet()}").apply { isDaemon = true }
        }
    }

    companion object {
        private const val USER_PREFERENCES = "settings"
        private const val DEVELOPER_PREFERENCES = "developer_settings"
        private const val NETWORK_THREADS = 4
        private const val SUGGESTIONS_CACHE = "suggestion_responses"
        /**
         * 1024 × 1024 = 1,048,576 bytes; OkHttp evicts the least recently used entries to stay
         * under it.
         */
        private const val SUGGESTIONS_CACHE_BYTES = 1024L * 1024L
        /**
         * Used both for connecting and for each read, so a request fails after 5 seconds without a
         * connection or 5 seconds of silence from the server.
         */
        private const val SUGGESTIONS_TIMEOUT_SECONDS = 5L
    }
}
