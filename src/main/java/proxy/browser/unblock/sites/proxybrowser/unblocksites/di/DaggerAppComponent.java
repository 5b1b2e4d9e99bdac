/*
 * Builds and holds the object graph for the browser app: a Builder takes an AppModule and yields
 * an AppComponent whose constructor sets up the provider fields in initialize. Shared services sit
 * behind DoubleCheck providers, so the first get() creates the object and later calls return that
 * same object for the component's life. These include preferences, databases, schedulers, proxy
 * utilities and ad blockers. Page factories, initializers, dialog builders and the tabs manager
 * are instead rebuilt on every call by private helper methods. The inject methods fill fields of
 * objects created elsewhere, such as activities, fragments, services and web clients, pulling from
 * those providers and helpers.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import net.i2p.android.ui.I2PAndroidHelper;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp_MembersInjector;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.MessagingIntentService;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.MessagingIntentService_MembersInjector;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.MessagingService;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.MessagingService_MembersInjector;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.adblock.AssetsAdBlocker;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.adblock.AssetsAdBlocker_Factory;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.adblock.NoOpAdBlocker;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.adblock.NoOpAdBlocker_Factory;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.adblock.whitelist.SessionWhitelistModel;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.adblock.whitelist.SessionWhitelistModel_Factory;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.SearchBoxModel;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.TabsManager;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity.BrowserActivity;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity.BrowserActivity_MembersInjector;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity.ThemableBrowserActivity;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity.ThemableBrowserActivity_MembersInjector;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.fragment.BookmarksFragment;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.fragment.BookmarksFragment_MembersInjector;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.fragment.TabsFragment;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.fragment.TabsFragment_MembersInjector;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.bookmark.BookmarkDatabase;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.bookmark.BookmarkDatabase_Factory;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.downloads.DownloadsDatabase;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.downloads.DownloadsDatabase_Factory;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.history.HistoryDatabase;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.history.HistoryDatabase_Factory;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.whitelist.AdBlockWhitelistDatabase;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.whitelist.AdBlockWhitelistDatabase_Factory;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.device.ScreenSize;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.device.ScreenSize_Factory;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.dialog.LightningDialogBuilder;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.download.DownloadHandler;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.download.DownloadHandler_Factory;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.download.DownloadHandler_MembersInjector;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.download.LightningDownloadListener;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.download.LightningDownloadListener_MembersInjector;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.favicon.FaviconModel;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.favicon.FaviconModel_Factory;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.bookmark.BookmarkPageFactory;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.download.DownloadPageFactory;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.history.HistoryPageFactory;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.homepage.HomePageFactory;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.network.NetworkConnectivityModel;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.DeveloperPreferences;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.DeveloperPreferences_Factory;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences_Factory;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy.ProxyFetcher;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy_menu.ProxyMenuFragment;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy_menu.ProxyMenuFragment_MembersInjector;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.reading.activity.ReadingActivity;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.reading.activity.ReadingActivity_MembersInjector;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.SearchEngineProvider;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.SuggestionsAdapter;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.SuggestionsAdapter_MembersInjector;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.suggestions.RequestFactory;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.activity.ThemableSettingsActivity;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.activity.ThemableSettingsActivity_MembersInjector;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment.AdvancedSettingsFragment;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment.AdvancedSettingsFragment_MembersInjector;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment.DebugSettingsFragment;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment.DebugSettingsFragment_MembersInjector;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment.DisplaySettingsFragment;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment.DisplaySettingsFragment_MembersInjector;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment.GeneralSettingsFragment;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment.GeneralSettingsFragment_MembersInjector;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment.PrivacySettingsFragment;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment.PrivacySettingsFragment_MembersInjector;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.splash.SplashActivity;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.splash.SplashActivity_MembersInjector;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.ssl.SessionSslWarningPreferences;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.ssl.SessionSslWarningPreferences_Factory;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.ProxyUtils;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.ProxyUtils_Factory;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.ProxyUtils_MembersInjector;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.BookmarkPageInitializer;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.DownloadPageInitializer;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.HistoryPageInitializer;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.HomePageInitializer;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.LightningChromeClient;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.LightningChromeClient_MembersInjector;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.LightningView;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.LightningView_MembersInjector;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.LightningWebClient;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.LightningWebClient_MembersInjector;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.StartPageInitializer;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.webrtc.WebRtcPermissionsModel;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.webrtc.WebRtcPermissionsModel_Factory;

/**
 * Exposes only builder(); the private constructor keeps the outer class from being instantiated.
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  /**
   * Returns a fresh Builder each time, and components built from different builders share none of
   * their scoped instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one required AppModule. build() may be called more than once, and each call makes
   * a separate component with its own set of cached singletons, such as a second history database
   * object.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    /**
     * Rejects null at once through checkNotNull, which throws a NullPointerException at the call
     * site rather than later inside a factory. A second call replaces the module set by the first.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // Throws an IllegalStateException naming AppModule when appModule() was never called, so no
      // component is created without its module.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new AppComponentImpl(appModule);
    }
  }

  /**
   * Provider fields are assigned in initialize and not reassigned anywhere in the class, so an
   * object handed out by a DoubleCheck provider stays the same for as long as this component
   * lives.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Kept for the helpers and inject methods that call AppModule factory methods directly, such
     * as provideApplication or providesClipboardManager; those calls go to the module every time
     * rather than using a cached result.
     */
    private final AppModule appModule;

    private final AppComponentImpl appComponentImpl = this;

    /**
     * Declared first but assigned in initialize only after provideApplicationProvider, because its
     * factory keeps a reference to that provider.
     */
    private Provider<HistoryDatabase> historyDatabaseProvider;

    /**
     * Not wrapped in DoubleCheck, so each get() asks the module again. In this class only the
     * DeveloperPreferences factory reads it.
     */
    private Provider<SharedPreferences> provideDebugPreferencesProvider;

    /**
     * Unscoped. Its only consumer here is the ScreenSize factory.
     */
    private Provider<Context> provideContextProvider;

    /**
     * Unscoped, so each get() builds a new ScreenSize. The UserPreferences factory is its only
     * consumer here.
     */
    private Provider<ScreenSize> screenSizeProvider;

    /**
     * Scoped. Every activity, fragment, service and client injected from this component receives
     * this same UserPreferences object, which makes it the most widely shared dependency in the
     * class.
     */
    private Provider<UserPreferences> userPreferencesProvider;

    /**
     * Raw SharedPreferences for user settings. It is unscoped and is read only by the
     * UserPreferences factory.
     */
    private Provider<SharedPreferences> provideUserPreferencesProvider;

    private Provider<DeveloperPreferences> developerPreferencesProvider;

    /**
     * Scoped, so the ProxyUtils built by its factory and any ProxyUtils passed to
     * inject(ProxyUtils) are handed the same helper object.
     */
    private Provider<I2PAndroidHelper> provideI2PAndroidHelperProvider;

    /**
     * The shared ProxyUtils given to activities, LightningView and LightningWebClient. It is a
     * different object from any ProxyUtils instance passed to inject(ProxyUtils).
     */
    private Provider<ProxyUtils> proxyUtilsProvider;

    /**
     * Unscoped application provider feeding the database, favicon and asset ad-block factories.
     * The helper methods bypass it and call the module method directly.
     */
    private Provider<Application> provideApplicationProvider;

    private Provider<FaviconModel> faviconModelProvider;

    private Provider<BookmarkDatabase> bookmarkDatabaseProvider;

    private Provider<DownloadsDatabase> downloadsDatabaseProvider;

    /**
     * Unscoped. It feeds only the DownloadHandler factory, while injectDownloadHandler asks the
     * module itself.
     */
    private Provider<DownloadManager> providesDownloadManagerProvider;

    /**
     * The io, network, main and disk schedulers are each scoped, so every consumer in this
     * component posts work to the same four Scheduler objects.
     */
    private Provider<Scheduler> providesIoThreadProvider;

    private Provider<Scheduler> providesNetworkThreadProvider;

    private Provider<Scheduler> providesMainThreadProvider;

    /**
     * Scoped DownloadHandler built through its constructor. This is the instance
     * LightningDownloadListener and every LightningDialogBuilder receive.
     */
    private Provider<DownloadHandler> downloadHandlerProvider;

    private Provider<OkHttpClient> providesSuggestionsHttpClientProvider;

    private Provider<CacheControl> providesSuggestionsCacheControlProvider;

    /**
     * Built from the cache control provider, so that field has to be assigned before this one in
     * initialize.
     */
    private Provider<RequestFactory> providesSuggestionsRequestFactoryProvider;

    private Provider<Scheduler> providesDiskThreadProvider;

    /**
     * Takes no dependencies and is scoped, so any state it keeps is shared by every
     * LightningWebClient injected from this component.
     */
    private Provider<SessionSslWarningPreferences> sessionSslWarningPreferencesProvider;

    private Provider<AdBlockWhitelistDatabase> adBlockWhitelistDatabaseProvider;

    /**
     * Scoped and shared by every LightningWebClient. It is the only consumer of the ad-block
     * whitelist database provider.
     */
    private Provider<SessionWhitelistModel> sessionWhitelistModelProvider;

    /**
     * No dependencies and scoped, so all LightningChromeClient objects share one permissions
     * model.
     */
    private Provider<WebRtcPermissionsModel> webRtcPermissionsModelProvider;

    /**
     * Scoped. ProxyMenuFragment is its only consumer here, so the first fragment injected creates
     * it and later fragments reuse it.
     */
    private Provider<ProxyFetcher> provideProxyFetcherProvider;

    /**
     * Both ad blockers are created lazily and at most once each. They are handed out through
     * provideAssetsAdBlocker and provideNoOpAdBlocker, leaving the choice between them to the
     * caller.
     */
    private Provider<AssetsAdBlocker> assetsAdBlockerProvider;

    private Provider<NoOpAdBlocker> noOpAdBlockerProvider;

    /**
     * Stores the module before initialize runs, so nothing sees a null appModule. Because
     * initialize runs inside the constructor, every provider field is set before any inject or
     * provide method can be called.
     */
    private AppComponentImpl(AppModule appModule) {
      this.appModule = appModule;
      initialize(appModule);
    }

    /**
     * Builds a new dialog builder on each call from the shared databases, preferences, download
     * handler and schedulers, plus a clipboard manager fetched from the module at that moment.
     * BrowserActivity, LightningView and BookmarksFragment therefore each hold their own builder.
     */
    private LightningDialogBuilder lightningDialogBuilder() {
      return new LightningDialogBuilder(bookmarkDatabaseProvider.get(), downloadsDatabaseProvider.get(), historyDatabaseProvider.get(), userPreferencesProvider.get(), downloadHandlerProvider.get(), AppModule_ProvidesClipboardManagerFactory.providesClipboardManager(appModule), providesIoThreadProvider.get(), providesMainThreadProvider.get());
    }

    /**
     * New model per call. All it needs arrives through this constructor, which is why
     * inject(SearchBoxModel) has nothing to add.
     */
    private SearchBoxModel searchBoxModel() {
      return new SearchBoxModel(userPreferencesProvider.get(), AppModule_ProvideApplicationFactory.provideApplication(appModule));
    }

    /**
     * Not cached: each call wraps the shared suggestions HTTP client and request factory in a new
     * SearchEngineProvider. Because the page helpers call it too, one BrowserActivity injection
     * creates five of them. One is direct, two come through tabsManager (itself and its
     * homePageInitializer), one through homePageFactory and one through homePageInitializer.
     */
    private SearchEngineProvider searchEngineProvider() {
      return new SearchEngineProvider(userPreferencesProvider.get(), providesSuggestionsHttpClientProvider.get(), providesSuggestionsRequestFactoryProvider.get(), AppModule_ProvideApplicationFactory.provideApplication(appModule));
    }

    /**
     * New per call, and the connectivity manager is fetched from the module each time rather than
     * cached.
     */
    private NetworkConnectivityModel networkConnectivityModel() {
      return new NetworkConnectivityModel(AppModule_ProvidesConnectivityManagerFactory.providesConnectivityManager(appModule), AppModule_ProvideApplicationFactory.provideApplication(appModule));
    }

    /**
     * Calls searchEngineProvider(), so every home page factory carries its own search engine
     * provider.
     */
    private HomePageFactory homePageFactory() {
      return new HomePageFactory(AppModule_ProvideApplicationFactory.provideApplication(appModule), searchEngineProvider(), AppModule_ProvidesHomePageReaderFactory.providesHomePageReader(appModule));
    }

    /**
     * Wraps a fresh HomePageFactory with the shared disk and main schedulers. A new one is built
     * per call.
     */
    private StartPageInitializer startPageInitializer() {
      return new StartPageInitializer(homePageFactory(), providesDiskThreadProvider.get(), providesMainThreadProvider.get());
    }

    /**
     * Takes the shared bookmark database, favicon model and io and disk schedulers. The page
     * reader is fetched from the module on each call.
     */
    private BookmarkPageFactory bookmarkPageFactory() {
      return new BookmarkPageFactory(AppModule_ProvideApplicationFactory.provideApplication(appModule), bookmarkDatabaseProvider.get(), faviconModelProvider.get(), providesIoThreadProvider.get(), providesDiskThreadProvider.get(), AppModule_ProvidesBookmarkPageReaderFactory.providesBookmarkPageReader(appModule));
    }

    private BookmarkPageInitializer bookmarkPageInitializer() {
      return new BookmarkPageInitializer(bookmarkPageFactory(), providesDiskThreadProvider.get(), providesMainThreadProvider.get());
    }

    /**
     * Each call builds both a new start page initializer and a new bookmark page initializer,
     * passing the shared UserPreferences alongside them.
     */
    private HomePageInitializer homePageInitializer() {
      return new HomePageInitializer(userPreferencesProvider.get(), startPageInitializer(), bookmarkPageInitializer());
    }

    /**
     * The list page reader comes from the module on each call. The same reader method also feeds
     * the download page factory.
     */
    private HistoryPageFactory historyPageFactory() {
      return new HistoryPageFactory(AppModule_ProvidesListPageReaderFactory.providesListPageReader(appModule), AppModule_ProvideApplicationFactory.provideApplication(appModule), historyDatabaseProvider.get());
    }

    private HistoryPageInitializer historyPageInitializer() {
      return new HistoryPageInitializer(historyPageFactory(), providesDiskThreadProvider.get(), providesMainThreadProvider.get());
    }

    private DownloadPageFactory downloadPageFactory() {
      return new DownloadPageFactory(AppModule_ProvideApplicationFactory.provideApplication(appModule), userPreferencesProvider.get(), downloadsDatabaseProvider.get(), AppModule_ProvidesListPageReaderFactory.providesListPageReader(appModule));
    }

    private DownloadPageInitializer downloadPageInitializer() {
      return new DownloadPageInitializer(downloadPageFactory(), providesDiskThreadProvider.get(), providesMainThreadProvider.get());
    }

    /**
     * Also gets its own bookmarkPageInitializer besides the one inside homePageInitializer, so a
     * TabsManager holds two separate BookmarkPageInitializer objects. It is rebuilt for each
     * BrowserActivity injected, so different activities never share a TabsManager through this
     * component.
     */
    private TabsManager tabsManager() {
      return new TabsManager(AppModule_ProvideApplicationFactory.provideApplication(appModule), searchEngineProvider(), providesIoThreadProvider.get(), providesDiskThreadProvider.get(), providesMainThreadProvider.get(), homePageInitializer(), bookmarkPageInitializer(), historyPageInitializer(), downloadPageInitializer());
    }

    /**
     * Order matters: each create call stores the provider values it is given at that moment, so
     * reading a field before its assignment would store null and fail on the first get(). For
     * example, screenSizeProvider is set before userPreferencesProvider, and both preference
     * providers and the I2P helper are set before proxyUtilsProvider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModule) {
      this.provideDebugPreferencesProvider = AppModule_ProvideDebugPreferencesFactory.create(appModule);
      this.provideContextProvider = AppModule_ProvideContextFactory.create(appModule);
      this.screenSizeProvider = ScreenSize_Factory.create(provideContextProvider);
      this.provideUserPreferencesProvider = AppModule_ProvideUserPreferencesFactory.create(appModule);
      // Built from provideUserPreferencesProvider. Swapping the two SharedPreferences providers
      // still compiles, so keep each with its own preferences class.
      this.userPreferencesProvider = DoubleCheck.provider(UserPreferences_Factory.create(provideUserPreferencesProvider, screenSizeProvider));
      // Built from provideDebugPreferencesProvider, the developer settings file.
      this.developerPreferencesProvider = DoubleCheck.provider(DeveloperPreferences_Factory.create(provideDebugPreferencesProvider));
      this.provideI2PAndroidHelperProvider = DoubleCheck.provider(AppModule_ProvideI2PAndroidHelperFactory.create(appModule));
      this.proxyUtilsProvider = DoubleCheck.provider(ProxyUtils_Factory.create(userPreferencesProvider, developerPreferencesProvider, provideI2PAndroidHelperProvider));
      this.provideApplicationProvider = AppModule_ProvideApplicationFactory.create(appModule);
      // The three databases and the favicon model each wrap a factory over the same application
      // provider. Each is created at most once per component, on its first get().
      this.historyDatabaseProvider = DoubleCheck.provider(HistoryDatabase_Factory.create(provideApplicationProvider));
      this.faviconModelProvider = DoubleCheck.provider(FaviconModel_Factory.create(provideApplicationProvider));
      this.bookmarkDatabaseProvider = DoubleCheck.provider(BookmarkDatabase_Factory.create(provideApplicationProvider));
      this.downloadsDatabaseProvider = DoubleCheck.provider(DownloadsDatabase_Factory.create(provideApplicationProvider));
      this.providesDownloadManagerProvider = AppModule_ProvidesDownloadManagerFactory.create(appModule);
      this.providesIoThreadProvider = DoubleCheck.provider(AppModule_ProvidesIoThreadFactory.create(appModule));
      this.providesNetworkThreadProvider = DoubleCheck.provider(AppModule_ProvidesNetworkThreadFactory.create(appModule));
      this.providesMainThreadProvider = DoubleCheck.provider(AppModule_ProvidesMainThreadFactory.create(appModule));
      // The raw Provider cast passes the downloads database provider without a generic type check,
      // which the unchecked suppression on this method covers. The download manager provider is
      // the only unscoped input here.
      this.downloadHandlerProvider = DoubleCheck.provider(DownloadHandler_Factory.create((Provider) downloadsDatabaseProvider, providesDownloadManagerProvider, providesIoThreadProvider, providesNetworkThreadProvider, providesMainThreadProvider));
      this.providesSuggestionsHttpClientProvider = DoubleCheck.provider(AppModule_ProvidesSuggestionsHttpClientFactory.create(appModule));
      this.providesSuggestionsCacheControlProvider = DoubleCheck.provider(AppModule_ProvidesSuggestionsCacheControlFactory.create(appModule));
      // Placed after the cache control assignment because the factory keeps that provider now.
      // Only the request factory is exposed to consumers; cache control is not read elsewhere.
      this.providesSuggestionsRequestFactoryProvider = DoubleCheck.provider(AppModule_ProvidesSuggestionsRequestFactoryFactory.create(appModule, providesSuggestionsCacheControlProvider));
      this.providesDiskThreadProvider = DoubleCheck.provider(AppModule_ProvidesDiskThreadFactory.create(appModule));
      this.sessionSslWarningPreferencesProvider = DoubleCheck.provider(SessionSslWarningPreferences_Factory.create());
      this.adBlockWhitelistDatabaseProvider = DoubleCheck.provider(AdBlockWhitelistDatabase_Factory.create(provideApplicationProvider));
      // Same raw cast as for the download handler, here for the whitelist database.
      this.sessionWhitelistModelProvider = DoubleCheck.provider(SessionWhitelistModel_Factory.create((Provider) adBlockWhitelistDatabaseProvider, providesIoThreadProvider));
      this.webRtcPermissionsModelProvider = DoubleCheck.provider(WebRtcPermissionsModel_Factory.create());
      this.provideProxyFetcherProvider = DoubleCheck.provider(AppModule_ProvideProxyFetcherFactory.create(appModule));
      // The asset ad blocker is the only ad blocker with dependencies: the application and the
      // disk scheduler.
      this.assetsAdBlockerProvider = DoubleCheck.provider(AssetsAdBlocker_Factory.create(provideApplicationProvider, providesDiskThreadProvider));
      this.noOpAdBlockerProvider = DoubleCheck.provider(NoOpAdBlocker_Factory.create());
    }

    /**
     * Each public inject method forwards to a private helper that writes fields and returns the
     * same instance. The returned value is dropped here.
     */
    @Override
    public void inject(BrowserApp app) {
      injectBrowserApp(app);
    }

    @Override
    public void inject(BrowserActivity activity) {
      injectBrowserActivity(activity);
    }

    @Override
    public void inject(SplashActivity splashActivity) {
      injectSplashActivity(splashActivity);
    }

    /**
     * SearchBoxModel is built by searchBoxModel() through its constructor, so an instance passed
     * here is left unchanged.
     */
    @Override
    public void inject(SearchBoxModel searchBoxModel) {
      // This class has no dependencies.
    }

    @Override
    public void inject(TabsFragment tabsFragment) {
      injectTabsFragment(tabsFragment);
    }

    @Override
    public void inject(LightningDialogBuilder lightningDialogBuilder) {
      // This class has no dependencies.
    }

    @Override
    public void inject(LightningView lightningView) {
      injectLightningView(lightningView);
    }

    @Override
    public void inject(ThemableBrowserActivity themableBrowserActivity) {
      injectThemableBrowserActivity(themableBrowserActivity);
    }

    @Override
    public void inject(AdvancedSettingsFragment advancedSettingsFragment) {
      injectAdvancedSettingsFragment(advancedSettingsFragment);
    }

    /**
     * Fills an existing ProxyUtils with the same scoped preferences and I2P helper that
     * proxyUtilsProvider's instance was built from. The object passed in stays distinct from that
     * shared one.
     */
    @Override
    public void inject(ProxyUtils proxyUtils) {
      injectProxyUtils(proxyUtils);
    }

    @Override
    public void inject(ReadingActivity readingActivity) {
      injectReadingActivity(readingActivity);
    }

    @Override
    public void inject(LightningWebClient lightningWebClient) {
      injectLightningWebClient(lightningWebClient);
    }

    @Override
    public void inject(ThemableSettingsActivity themableSettingsActivity) {
      injectThemableSettingsActivity(themableSettingsActivity);
    }

    @Override
    public void inject(LightningDownloadListener lightningDownloadListener) {
      injectLightningDownloadListener(lightningDownloadListener);
    }

    @Override
    public void inject(PrivacySettingsFragment privacySettingsFragment) {
      injectPrivacySettingsFragment(privacySettingsFragment);
    }

    @Override
    public void inject(DebugSettingsFragment debugSettingsFragment) {
      injectDebugSettingsFragment(debugSettingsFragment);
    }

    @Override
    public void inject(SuggestionsAdapter suggestionsAdapter) {
      injectSuggestionsAdapter(suggestionsAdapter);
    }

    @Override
    public void inject(LightningChromeClient lightningChromeClient) {
      injectLightningChromeClient(lightningChromeClient);
    }

    /**
     * Fills the fields of whatever DownloadHandler is passed in. The scoped handler from
     * downloadHandlerProvider is built by its factory and never goes through this path.
     */
    @Override
    public void inject(DownloadHandler downloadHandler) {
      injectDownloadHandler(downloadHandler);
    }

    @Override
    public void inject(GeneralSettingsFragment generalSettingsFragment) {
      injectGeneralSettingsFragment(generalSettingsFragment);
    }

    @Override
    public void inject(DisplaySettingsFragment displaySettingsFragment) {
      injectDisplaySettingsFragment(displaySettingsFragment);
    }

    @Override
    public void inject(ProxyMenuFragment fragment) {
      injectProxyMenuFragment(fragment);
    }

    @Override
    public void inject(MessagingService messagingService) {
      injectMessagingService(messagingService);
    }

    @Override
    public void inject(MessagingIntentService messagingIntentService) {
      injectMessagingIntentService(messagingIntentService);
    }

    @Override
    public void inject(BookmarksFragment bookmarksFragment) {
      injectBookmarksFragment(bookmarksFragment);
    }

    /**
     * Returns the same AssetsAdBlocker on every call. The first call creates it.
     */
    @Override
    public AssetsAdBlocker provideAssetsAdBlocker() {
      return assetsAdBlockerProvider.get();
    }

    /**
     * Same caching as the asset blocker, with no dependencies to resolve.
     */
    @Override
    public NoOpAdBlocker provideNoOpAdBlocker() {
      return noOpAdBlockerProvider.get();
    }

    /**
     * Gives the application the developer preferences, bookmark database and io scheduler. These
     * are scoped, so later consumers of the same providers get these exact objects.
     */
    private BrowserApp injectBrowserApp(BrowserApp instance) {
      BrowserApp_MembersInjector.injectDeveloperPreferences(instance, developerPreferencesProvider.get());
      BrowserApp_MembersInjector.injectBookmarkModel(instance, bookmarkDatabaseProvider.get());
      BrowserApp_MembersInjector.injectDatabaseScheduler(instance, providesIoThreadProvider.get());
      return instance;
    }

    /**
     * Sets the two fields handled by the ThemableBrowserActivity injector first, then the
     * activity's own. Scoped values are shared with the rest of the app. The dialog builder,
     * search box model, search engine provider, connectivity model, tabs manager and every page
     * factory and initializer are new objects made for this activity alone.
     */
    private BrowserActivity injectBrowserActivity(BrowserActivity instance) {
      ThemableBrowserActivity_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
      ThemableBrowserActivity_MembersInjector.injectProxyPrefUtils(instance, proxyUtilsProvider.get());
      BrowserActivity_MembersInjector.injectHistoryModel(instance, historyDatabaseProvider.get());
      BrowserActivity_MembersInjector.injectFaviconModel(instance, faviconModelProvider.get());
      BrowserActivity_MembersInjector.injectBookmarksDialogBuilder(instance, lightningDialogBuilder());
      BrowserActivity_MembersInjector.injectSearchBoxModel(instance, searchBoxModel());
      BrowserActivity_MembersInjector.injectSearchEngineProvider(instance, searchEngineProvider());
      BrowserActivity_MembersInjector.injectNetworkConnectivityModel(instance, networkConnectivityModel());
      // The input method, clipboard and notification managers come straight from the module on
      // each injection, not from a cached provider.
      BrowserActivity_MembersInjector.injectInputMethodManager(instance, AppModule_ProvidesInputMethodManagerFactory.providesInputMethodManager(appModule));
      BrowserActivity_MembersInjector.injectClipboardManager(instance, AppModule_ProvidesClipboardManagerFactory.providesClipboardManager(appModule));
      BrowserActivity_MembersInjector.injectNotificationManager(instance, AppModule_ProvidesNotificationManagerFactory.providesNotificationManager(appModule));
      BrowserActivity_MembersInjector.injectDatabaseScheduler(instance, providesIoThreadProvider.get());
      BrowserActivity_MembersInjector.injectNetworkScheduler(instance, providesNetworkThreadProvider.get());
      BrowserActivity_MembersInjector.injectMainScheduler(instance, providesMainThreadProvider.get());
      // tabsManager() builds its own search engine provider and page initializers, so these are
      // different objects from the ones placed in this activity's other fields.
      BrowserActivity_MembersInjector.injectTabsManager(instance, tabsManager());
      BrowserActivity_MembersInjector.injectHomePageFactory(instance, homePageFactory());
      BrowserActivity_MembersInjector.injectBookmarkPageFactory(instance, bookmarkPageFactory());
      BrowserActivity_MembersInjector.injectHistoryPageFactory(instance, historyPageFactory());
      BrowserActivity_MembersInjector.injectHistoryPageInitializer(instance, historyPageInitializer());
      BrowserActivity_MembersInjector.injectDownloadPageInitializer(instance, downloadPageInitializer());
      BrowserActivity_MembersInjector.injectHomePageInitializer(instance, homePageInitializer());
      // The same scoped ProxyUtils that the themable injector set above, so both fields refer to
      // one object.
      BrowserActivity_MembersInjector.injectProxyUtils(instance, proxyUtilsProvider.get());
      return instance;
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivity_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
      return instance;
    }

    private TabsFragment injectTabsFragment(TabsFragment instance) {
      TabsFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
      return instance;
    }

    /**
     * Each LightningView gets a fresh dialog builder but shares the preferences, proxy utilities
     * and schedulers with everything else.
     */
    private LightningView injectLightningView(LightningView instance) {
      LightningView_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
      LightningView_MembersInjector.injectDialogBuilder(instance, lightningDialogBuilder());
      LightningView_MembersInjector.injectProxyUtils(instance, proxyUtilsProvider.get());
      LightningView_MembersInjector.injectDatabaseScheduler(instance, providesIoThreadProvider.get());
      LightningView_MembersInjector.injectMainScheduler(instance, providesMainThreadProvider.get());
      return instance;
    }

    private ThemableBrowserActivity injectThemableBrowserActivity(
        ThemableBrowserActivity instance) {
      ThemableBrowserActivity_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
      ThemableBrowserActivity_MembersInjector.injectProxyPrefUtils(instance, proxyUtilsProvider.get());
      return instance;
    }

    private AdvancedSettingsFragment injectAdvancedSettingsFragment(
        AdvancedSettingsFragment instance) {
      AdvancedSettingsFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
      return instance;
    }

    /**
     * Uses the same three scoped providers that proxyUtilsProvider's factory was given.
     */
    private ProxyUtils injectProxyUtils(ProxyUtils instance) {
      ProxyUtils_MembersInjector.injectMUserPreferences(instance, userPreferencesProvider.get());
      ProxyUtils_MembersInjector.injectMDeveloperPreferences(instance, developerPreferencesProvider.get());
      ProxyUtils_MembersInjector.injectMI2PHelper(instance, provideI2PAndroidHelperProvider.get());
      return instance;
    }

    /**
     * Gets the shared network and main schedulers but no io or disk scheduler.
     */
    private ReadingActivity injectReadingActivity(ReadingActivity instance) {
      ReadingActivity_MembersInjector.injectMUserPreferences(instance, userPreferencesProvider.get());
      ReadingActivity_MembersInjector.injectMNetworkScheduler(instance, providesNetworkThreadProvider.get());
      ReadingActivity_MembersInjector.injectMMainScheduler(instance, providesMainThreadProvider.get());
      return instance;
    }

    /**
     * Every web client shares the session SSL warning preferences and the session whitelist model,
     * so any state they keep is seen by every client injected from this component.
     */
    private LightningWebClient injectLightningWebClient(LightningWebClient instance) {
      LightningWebClient_MembersInjector.injectProxyUtils(instance, proxyUtilsProvider.get());
      LightningWebClient_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
      LightningWebClient_MembersInjector.injectSslWarningPreferences(instance, sessionSslWarningPreferencesProvider.get());
      LightningWebClient_MembersInjector.injectWhitelistModel(instance, sessionWhitelistModelProvider.get());
      return instance;
    }

    private ThemableSettingsActivity injectThemableSettingsActivity(
        ThemableSettingsActivity instance) {
      ThemableSettingsActivity_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
      return instance;
    }

    /**
     * Receives the scoped DownloadHandler created through initialize, not an instance filled by
     * inject(DownloadHandler).
     */
    private LightningDownloadListener injectLightningDownloadListener(
        LightningDownloadListener instance) {
      LightningDownloadListener_MembersInjector.injectMUserPreferences(instance, userPreferencesProvider.get());
      LightningDownloadListener_MembersInjector.injectMDownloadHandler(instance, downloadHandlerProvider.get());
      LightningDownloadListener_MembersInjector.injectDownloadsRespository(instance, downloadsDatabaseProvider.get());
      return instance;
    }

    /**
     * Gets the same history database that BrowserActivity and SuggestionsAdapter use, so anything
     * it changes through that object acts on the shared instance.
     */
    private PrivacySettingsFragment injectPrivacySettingsFragment(
        PrivacySettingsFragment instance) {
      PrivacySettingsFragment_MembersInjector.injectHistoryRepository(instance, historyDatabaseProvider.get());
      PrivacySettingsFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
      PrivacySettingsFragment_MembersInjector.injectDatabaseScheduler(instance, providesIoThreadProvider.get());
      PrivacySettingsFragment_MembersInjector.injectMainScheduler(instance, providesMainThreadProvider.get());
      return instance;
    }

    /**
     * Gets the same DeveloperPreferences object the application received in injectBrowserApp.
     */
    private DebugSettingsFragment injectDebugSettingsFragment(DebugSettingsFragment instance) {
      DebugSettingsFragment_MembersInjector.injectDeveloperPreferences(instance, developerPreferencesProvider.get());
      return instance;
    }

    /**
     * The application comes from the module directly rather than through
     * provideApplicationProvider. The search engine provider is a new one made for this adapter.
     */
    private SuggestionsAdapter injectSuggestionsAdapter(SuggestionsAdapter instance) {
      SuggestionsAdapter_MembersInjector.injectBookmarkManager(instance, bookmarkDatabaseProvider.get());
      SuggestionsAdapter_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
      SuggestionsAdapter_MembersInjector.injectHistoryModel(instance, historyDatabaseProvider.get());
      SuggestionsAdapter_MembersInjector.injectApplication(instance, AppModule_ProvideApplicationFactory.provideApplication(appModule));
      SuggestionsAdapter_MembersInjector.injectDatabaseScheduler(instance, providesIoThreadProvider.get());
      SuggestionsAdapter_MembersInjector.injectNetworkScheduler(instance, providesNetworkThreadProvider.get());
      SuggestionsAdapter_MembersInjector.injectMainScheduler(instance, providesMainThreadProvider.get());
      SuggestionsAdapter_MembersInjector.injectSearchEngineProvider(instance, searchEngineProvider());
      return instance;
    }

    /**
     * All chrome clients share the scoped WebRTC permissions model. This client is given the disk
     * scheduler rather than the io scheduler.
     */
    private LightningChromeClient injectLightningChromeClient(LightningChromeClient instance) {
      LightningChromeClient_MembersInjector.injectFaviconModel(instance, faviconModelProvider.get());
      LightningChromeClient_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
      LightningChromeClient_MembersInjector.injectWebRtcPermissionsModel(instance, webRtcPermissionsModelProvider.get());
      LightningChromeClient_MembersInjector.injectDiskScheduler(instance, providesDiskThreadProvider.get());
      return instance;
    }

    /**
     * The download manager is fetched from the module directly here instead of through
     * providesDownloadManagerProvider.
     */
    private DownloadHandler injectDownloadHandler(DownloadHandler instance) {
      DownloadHandler_MembersInjector.injectDownloadsRepository(instance, downloadsDatabaseProvider.get());
      DownloadHandler_MembersInjector.injectDownloadManager(instance, AppModule_ProvidesDownloadManagerFactory.providesDownloadManager(appModule));
      DownloadHandler_MembersInjector.injectDatabaseScheduler(instance, providesIoThreadProvider.get());
      DownloadHandler_MembersInjector.injectNetworkScheduler(instance, providesNetworkThreadProvider.get());
      DownloadHandler_MembersInjector.injectMainScheduler(instance, providesMainThreadProvider.get());
      return instance;
    }

    private GeneralSettingsFragment injectGeneralSettingsFragment(
        GeneralSettingsFragment instance) {
      GeneralSettingsFragment_MembersInjector.injectSearchEngineProvider(instance, searchEngineProvider());
      GeneralSettingsFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
      return instance;
    }

    private DisplaySettingsFragment injectDisplaySettingsFragment(
        DisplaySettingsFragment instance) {
      DisplaySettingsFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
      return instance;
    }

    /**
     * The ProxyFetcher set here is the one scoped instance described at its field.
     */
    private ProxyMenuFragment injectProxyMenuFragment(ProxyMenuFragment instance) {
      ProxyMenuFragment_MembersInjector.injectProxyFetcher(instance, provideProxyFetcherProvider.get());
      return instance;
    }

    /**
     * Both messaging services receive only the shared UserPreferences.
     */
    private MessagingService injectMessagingService(MessagingService instance) {
      MessagingService_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
      return instance;
    }

    private MessagingIntentService injectMessagingIntentService(MessagingIntentService instance) {
      MessagingIntentService_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
      return instance;
    }

    /**
     * Shares the bookmark database with BrowserApp and SuggestionsAdapter but gets its own dialog
     * builder, built anew for this fragment.
     */
    private BookmarksFragment injectBookmarksFragment(BookmarksFragment instance) {
      BookmarksFragment_MembersInjector.injectBookmarkModel(instance, bookmarkDatabaseProvider.get());
      BookmarksFragment_MembersInjector.injectBookmarksDialogBuilder(instance, lightningDialogBuilder());
      BookmarksFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
      BookmarksFragment_MembersInjector.injectFaviconModel(instance, faviconModelProvider.get());
      BookmarksFragment_MembersInjector.injectDatabaseScheduler(instance, providesIoThreadProvider.get());
      BookmarksFragment_MembersInjector.injectNetworkScheduler(instance, providesNetworkThreadProvider.get());
      BookmarksFragment_MembersInjector.injectMainScheduler(instance, providesMainThreadProvider.get());
      return instance;
    }
  }
}
