/*
 * Fills the dependency fields of a BrowserActivity under Dagger's MembersInjector contract. The
 * constructor or the static create factory stores twenty-two Providers. injectMembers then calls
 * get on each one and passes the result to a static setter. Two of those setters live in
 * ThemableBrowserActivity_MembersInjector and write inherited fields; the rest write
 * BrowserActivity's own fields directly. Nothing is resolved until injectMembers runs, and each
 * call to it asks every provider again. The static setters can also be called on their own to set
 * a single field.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.view.inputmethod.InputMethodManager;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.SearchBoxModel;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.TabsManager;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.history.HistoryRepository;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.dialog.LightningDialogBuilder;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.favicon.FaviconModel;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.bookmark.BookmarkPageFactory;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.history.HistoryPageFactory;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.homepage.HomePageFactory;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.network.NetworkConnectivityModel;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.SearchEngineProvider;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.ProxyUtils;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.DownloadPageInitializer;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.HistoryPageInitializer;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.HomePageInitializer;

/**
 * Holds only providers and keeps no reference to any activity, so one instance can inject any
 * number of BrowserActivity objects in turn.
 */
public final class BrowserActivity_MembersInjector implements MembersInjector<BrowserActivity> {
  /**
   * Each field keeps a Provider rather than a value, so building this injector does not create any
   * dependency; creation waits until injectMembers calls get.
   */
  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Feeds the inherited prefs field through ThemableBrowserActivity_MembersInjector. It is
   * separate from proxyUtilsProvider below, even though both yield ProxyUtils.
   */
  private final Provider<ProxyUtils> proxyPrefUtilsProvider;

  private final Provider<HistoryRepository> historyModelProvider;

  private final Provider<FaviconModel> faviconModelProvider;

  private final Provider<LightningDialogBuilder> bookmarksDialogBuilderProvider;

  private final Provider<SearchBoxModel> searchBoxModelProvider;

  private final Provider<SearchEngineProvider> searchEngineProvider;

  private final Provider<NetworkConnectivityModel> networkConnectivityModelProvider;

  private final Provider<InputMethodManager> inputMethodManagerProvider;

  private final Provider<ClipboardManager> clipboardManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  /**
   * The three Scheduler providers share one type and differ only by their position in the
   * constructor. Swapping two of them still compiles but sends work to the wrong scheduler.
   */
  private final Provider<Scheduler> databaseSchedulerProvider;

  private final Provider<Scheduler> networkSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<TabsManager> tabsManagerProvider;

  private final Provider<HomePageFactory> homePageFactoryProvider;

  private final Provider<BookmarkPageFactory> bookmarkPageFactoryProvider;

  private final Provider<HistoryPageFactory> historyPageFactoryProvider;

  private final Provider<HistoryPageInitializer> historyPageInitializerProvider;

  private final Provider<DownloadPageInitializer> downloadPageInitializerProvider;

  private final Provider<HomePageInitializer> homePageInitializerProvider;

  /**
   * The second ProxyUtils source, written to BrowserActivity's own proxyUtils field. Whether it
   * hands back the same object as proxyPrefUtilsProvider depends on the graph that supplied both.
   */
  private final Provider<ProxyUtils> proxyUtilsProvider;

  /**
   * Parameter order must match create and every call site. With three Scheduler and two ProxyUtils
   * parameters, the compiler cannot catch a mismatched order. No argument is checked for null
   * here, so a null provider only fails when injectMembers calls get on it.
   */
  public BrowserActivity_MembersInjector(final Provider<UserPreferences> userPreferencesProvider,
      final Provider<ProxyUtils> proxyPrefUtilsProvider,
      final Provider<HistoryRepository> historyModelProvider,
      final Provider<FaviconModel> faviconModelProvider,
      final Provider<LightningDialogBuilder> bookmarksDialogBuilderProvider,
      final Provider<SearchBoxModel> searchBoxModelProvider,
      final Provider<SearchEngineProvider> searchEngineProvider,
      final Provider<NetworkConnectivityModel> networkConnectivityModelProvider,
      final Provider<InputMethodManager> inputMethodManagerProvider,
      final Provider<ClipboardManager> clipboardManagerProvider,
      final Provider<NotificationManager> notificationManagerProvider,
      final Provider<Scheduler> databaseSchedulerProvider,
      final Provider<Scheduler> networkSchedulerProvider,
      final Provider<Scheduler> mainSchedulerProvider,
      final Provider<TabsManager> tabsManagerProvider,
      final Provider<HomePageFactory> homePageFactoryProvider,
      final Provider<BookmarkPageFactory> bookmarkPageFactoryProvider,
      final Provider<HistoryPageFactory> historyPageFactoryProvider,
      final Provider<HistoryPageInitializer> historyPageInitializerProvider,
      final Provider<DownloadPageInitializer> downloadPageInitializerProvider,
      final Provider<HomePageInitializer> homePageInitializerProvider,
      final Provider<ProxyUtils> proxyUtilsProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.proxyPrefUtilsProvider = proxyPrefUtilsProvider;
    this.historyModelProvider = historyModelProvider;
    this.faviconModelProvider = faviconModelProvider;
    this.bookmarksDialogBuilderProvider = bookmarksDialogBuilderProvider;
    this.searchBoxModelProvider = searchBoxModelProvider;
    this.searchEngineProvider = searchEngineProvider;
    this.networkConnectivityModelProvider = networkConnectivityModelProvider;
    this.inputMethodManagerProvider = inputMethodManagerProvider;
    this.clipboardManagerProvider = clipboardManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.databaseSchedulerProvider = databaseSchedulerProvider;
    this.networkSchedulerProvider = networkSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.tabsManagerProvider = tabsManagerProvider;
    this.homePageFactoryProvider = homePageFactoryProvider;
    this.bookmarkPageFactoryProvider = bookmarkPageFactoryProvider;
    this.historyPageFactoryProvider = historyPageFactoryProvider;
    this.historyPageInitializerProvider = historyPageInitializerProvider;
    this.downloadPageInitializerProvider = downloadPageInitializerProvider;
    this.homePageInitializerProvider = homePageInitializerProvider;
    this.proxyUtilsProvider = proxyUtilsProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor. It returns the
   * MembersInjector interface, so callers depend only on that contract and not on this class.
   */
  public static MembersInjector<BrowserActivity> create(
      final Provider<UserPreferences> userPreferencesProvider,
      final Provider<ProxyUtils> proxyPrefUtilsProvider,
      final Provider<HistoryRepository> historyModelProvider,
      final Provider<FaviconModel> faviconModelProvider,
      final Provider<LightningDialogBuilder> bookmarksDialogBuilderProvider,
      final Provider<SearchBoxModel> searchBoxModelProvider,
      final Provider<SearchEngineProvider> searchEngineProvider,
      final Provider<NetworkConnectivityModel> networkConnectivityModelProvider,
      final Provider<InputMethodManager> inputMethodManagerProvider,
      final Provider<ClipboardManager> clipboardManagerProvider,
      final Provider<NotificationManager> notificationManagerProvider,
      final Provider<Scheduler> databaseSchedulerProvider,
      final Provider<Scheduler> networkSchedulerProvider,
      final Provider<Scheduler> mainSchedulerProvider,
      final Provider<TabsManager> tabsManagerProvider,
      final Provider<HomePageFactory> homePageFactoryProvider,
      final Provider<BookmarkPageFactory> bookmarkPageFactoryProvider,
      final Provider<HistoryPageFactory> historyPageFactoryProvider,
      final Provider<HistoryPageInitializer> historyPageInitializerProvider,
      final Provider<DownloadPageInitializer> downloadPageInitializerProvider,
      final Provider<HomePageInitializer> homePageInitializerProvider,
      final Provider<ProxyUtils> proxyUtilsProvider) {
    // Arguments pass through unchanged and in declaration order; any reordering here would
    // silently swap same-typed providers.
    return new BrowserActivity_MembersInjector(userPreferencesProvider, proxyPrefUtilsProvider, historyModelProvider, faviconModelProvider, bookmarksDialogBuilderProvider, searchBoxModelProvider, searchEngineProvider, networkConnectivityModelProvider, inputMethodManagerProvider, clipboardManagerProvider, notificationManagerProvider, databaseSchedulerProvider, networkSchedulerProvider, mainSchedulerProvider, tabsManagerProvider, homePageFactoryProvider, bookmarkPageFactoryProvider, historyPageFactoryProvider, historyPageInitializerProvider, downloadPageInitializerProvider, homePageInitializerProvider, proxyUtilsProvider);
  }

  /**
   * Must run before the activity reads any of these fields. Each value is a plain field write, and
   * nothing tells the activity when injection has finished.
   */
  @Override
  public void injectMembers(final BrowserActivity instance) {
    // Inherited ThemableBrowserActivity fields are filled first through that class's injector,
    // then BrowserActivity's own fields. Every get happens at this point, so a provider that
    // builds fresh objects gives new ones on each injectMembers call.
    ThemableBrowserActivity_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    ThemableBrowserActivity_MembersInjector.injectProxyPrefUtils(instance, proxyPrefUtilsProvider.get());
    injectHistoryModel(instance, historyModelProvider.get());
    injectFaviconModel(instance, faviconModelProvider.get());
    injectBookmarksDialogBuilder(instance, bookmarksDialogBuilderProvider.get());
    injectSearchBoxModel(instance, searchBoxModelProvider.get());
    injectSearchEngineProvider(instance, searchEngineProvider.get());
    injectNetworkConnectivityModel(instance, networkConnectivityModelProvider.get());
    injectInputMethodManager(instance, inputMethodManagerProvider.get());
    injectClipboardManager(instance, clipboardManagerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    // The scheduler each field receives is decided only by which provider sat in that constructor
    // position. The field name does not check what kind of scheduler it is.
    injectDatabaseScheduler(instance, databaseSchedulerProvider.get());
    injectNetworkScheduler(instance, networkSchedulerProvider.get());
    injectMainScheduler(instance, mainSchedulerProvider.get());
    injectTabsManager(instance, tabsManagerProvider.get());
    injectHomePageFactory(instance, homePageFactoryProvider.get());
    injectBookmarkPageFactory(instance, bookmarkPageFactoryProvider.get());
    injectHistoryPageFactory(instance, historyPageFactoryProvider.get());
    injectHistoryPageInitializer(instance, historyPageInitializerProvider.get());
    injectDownloadPageInitializer(instance, downloadPageInitializerProvider.get());
    injectHomePageInitializer(instance, homePageInitializerProvider.get());
    // Last write. The ProxyUtils from proxyPrefUtilsProvider was already stored in the inherited
    // field and is not touched here.
    injectProxyUtils(instance, proxyUtilsProvider.get());
  }

  /**
   * These static setters assign straight to the activity's fields, so those fields must stay
   * visible to this package; making one private breaks compilation here. Each setter overwrites
   * any earlier value and accepts null without a check.
   */
  public static void injectHistoryModel(final BrowserActivity instance,
      final HistoryRepository historyModel) {
    instance.historyModel = historyModel;
  }

  public static void injectFaviconModel(final BrowserActivity instance,
      final FaviconModel faviconModel) {
    instance.faviconModel = faviconModel;
  }

  public static void injectBookmarksDialogBuilder(final BrowserActivity instance,
      final LightningDialogBuilder bookmarksDialogBuilder) {
    instance.bookmarksDialogBuilder = bookmarksDialogBuilder;
  }

  public static void injectSearchBoxModel(final BrowserActivity instance,
      final SearchBoxModel searchBoxModel) {
    instance.searchBoxModel = searchBoxModel;
  }

  public static void injectSearchEngineProvider(final BrowserActivity instance,
      final SearchEngineProvider searchEngineProvider) {
    instance.searchEngineProvider = searchEngineProvider;
  }

  public static void injectNetworkConnectivityModel(final BrowserActivity instance,
      final NetworkConnectivityModel networkConnectivityModel) {
    instance.networkConnectivityModel = networkConnectivityModel;
  }

  public static void injectInputMethodManager(final BrowserActivity instance,
      final InputMethodManager inputMethodManager) {
    instance.inputMethodManager = inputMethodManager;
  }

  public static void injectClipboardManager(final BrowserActivity instance,
      final ClipboardManager clipboardManager) {
    instance.clipboardManager = clipboardManager;
  }

  public static void injectNotificationManager(final BrowserActivity instance,
      final NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  /**
   * Writes whatever Scheduler it is handed; nothing here ties it to database work beyond the name.
   */
  public static void injectDatabaseScheduler(final BrowserActivity instance,
      final Scheduler databaseScheduler) {
    instance.databaseScheduler = databaseScheduler;
  }

  public static void injectNetworkScheduler(final BrowserActivity instance,
      final Scheduler networkScheduler) {
    instance.networkScheduler = networkScheduler;
  }

  public static void injectMainScheduler(final BrowserActivity instance,
      final Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }

  public static void injectTabsManager(final BrowserActivity instance,
      final TabsManager tabsManager) {
    instance.tabsManager = tabsManager;
  }

  public static void injectHomePageFactory(final BrowserActivity instance,
      final HomePageFactory homePageFactory) {
    instance.homePageFactory = homePageFactory;
  }

  public static void injectBookmarkPageFactory(final BrowserActivity instance,
      final BookmarkPageFactory bookmarkPageFactory) {
    instance.bookmarkPageFactory = bookmarkPageFactory;
  }

  public static void injectHistoryPageFactory(final BrowserActivity instance,
      final HistoryPageFactory historyPageFactory) {
    instance.historyPageFactory = historyPageFactory;
  }

  public static void injectHistoryPageInitializer(final BrowserActivity instance,
      final HistoryPageInitializer historyPageInitializer) {
    instance.historyPageInitializer = historyPageInitializer;
  }

  public static void injectDownloadPageInitializer(final BrowserActivity instance,
      final DownloadPageInitializer downloadPageInitializer) {
    instance.downloadPageInitializer = downloadPageInitializer;
  }

  public static void injectHomePageInitializer(final BrowserActivity instance,
      final HomePageInitializer homePageInitializer) {
    instance.homePageInitializer = homePageInitializer;
  }

  /**
   * Sets only BrowserActivity's proxyUtils. The inherited prefs field is written separately by
   * ThemableBrowserActivity_MembersInjector.injectProxyPrefUtils.
   */
  public static void injectProxyUtils(final BrowserActivity instance,
      final ProxyUtils proxyUtils) {
    instance.proxyUtils = proxyUtils;
  }
}
