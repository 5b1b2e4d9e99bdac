/*
 * Lets Dagger build a TabsManager from nine dependencies: the Application, a SearchEngineProvider,
 * three Schedulers for database, disk and main-thread work, and initializers for the home,
 * bookmark, history and download pages. create stores one Provider for each dependency. get
 * resolves all nine and passes them to newInstance, which calls the TabsManager constructor in the
 * same fixed order. Nothing is cached here, so each get call asks every provider again, and any
 * sharing depends on the providers' own scoping.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser;

import android.app.Application;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.SearchEngineProvider;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.BookmarkPageInitializer;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.DownloadPageInitializer;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.HistoryPageInitializer;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.HomePageInitializer;

public final class TabsManager_Factory implements Factory<TabsManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<SearchEngineProvider> searchEngineProvider;

  /**
   * The three Scheduler providers share one type, so only their position tells them apart;
   * swapping database, disk or main in any call list would still compile and pass the wrong
   * scheduler.
   */
  private final Provider<Scheduler> databaseSchedulerProvider;

  private final Provider<Scheduler> diskSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<HomePageInitializer> homePageInitializerProvider;

  private final Provider<BookmarkPageInitializer> bookmarkPageInitializerProvider;

  private final Provider<HistoryPageInitializer> historyPageInitializerProvider;

  private final Provider<DownloadPageInitializer> downloadPageInitializerProvider;

  /**
   * Only stores the providers without calling them, so no dependency is built until get runs.
   */
  public TabsManager_Factory(
      Provider<Application> applicationProvider,
      Provider<SearchEngineProvider> searchEngineProvider,
      Provider<Scheduler> databaseSchedulerProvider,
      Provider<Scheduler> diskSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<HomePageInitializer> homePageInitializerProvider,
      Provider<BookmarkPageInitializer> bookmarkPageInitializerProvider,
      Provider<HistoryPageInitializer> historyPageInitializerProvider,
      Provider<DownloadPageInitializer> downloadPageInitializerProvider) {
    this.applicationProvider = applicationProvider;
    this.searchEngineProvider = searchEngineProvider;
    this.databaseSchedulerProvider = databaseSchedulerProvider;
    this.diskSchedulerProvider = diskSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.homePageInitializerProvider = homePageInitializerProvider;
    this.bookmarkPageInitializerProvider = bookmarkPageInitializerProvider;
    this.historyPageInitializerProvider = historyPageInitializerProvider;
    this.downloadPageInitializerProvider = downloadPageInitializerProvider;
  }

  @Override
  public TabsManager get() {
    // Providers are resolved left to right, from the application to the download page initializer;
    // if any of them throws, the TabsManager constructor is never reached.
    return newInstance(
        applicationProvider.get(),
        searchEngineProvider.get(),
        databaseSchedulerProvider.get(),
        diskSchedulerProvider.get(),
        mainSchedulerProvider.get(),
        homePageInitializerProvider.get(),
        bookmarkPageInitializerProvider.get(),
        historyPageInitializerProvider.get(),
        downloadPageInitializerProvider.get());
  }

  /**
   * Static entry for wiring the graph; it does the same as calling the constructor.
   */
  public static TabsManager_Factory create(
      Provider<Application> applicationProvider,
      Provider<SearchEngineProvider> searchEngineProvider,
      Provider<Scheduler> databaseSchedulerProvider,
      Provider<Scheduler> diskSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<HomePageInitializer> homePageInitializerProvider,
      Provider<BookmarkPageInitializer> bookmarkPageInitializerProvider,
      Provider<HistoryPageInitializer> historyPageInitializerProvider,
      Provider<DownloadPageInitializer> downloadPageInitializerProvider) {
    return new TabsManager_Factory(
        applicationProvider,
        searchEngineProvider,
        databaseSchedulerProvider,
        diskSchedulerProvider,
        mainSchedulerProvider,
        homePageInitializerProvider,
        bookmarkPageInitializerProvider,
        historyPageInitializerProvider,
        downloadPageInitializerProvider);
  }

  /**
   * Direct path for callers that already hold every dependency; get also delegates here, so any
   * change to the constructor's parameters must be mirrored in this one place.
   */
  public static TabsManager newInstance(
      Application application,
      SearchEngineProvider searchEngineProvider,
      Scheduler databaseScheduler,
      Scheduler diskScheduler,
      Scheduler mainScheduler,
      HomePageInitializer homePageInitializer,
      BookmarkPageInitializer bookmarkPageInitializer,
      HistoryPageInitializer historyPageInitializer,
      DownloadPageInitializer downloadPageInitializer) {
    return new TabsManager(
        application,
        searchEngineProvider,
        databaseScheduler,
        diskScheduler,
        mainScheduler,
        homePageInitializer,
        bookmarkPageInitializer,
        historyPageInitializer,
        downloadPageInitializer);
  }
}
