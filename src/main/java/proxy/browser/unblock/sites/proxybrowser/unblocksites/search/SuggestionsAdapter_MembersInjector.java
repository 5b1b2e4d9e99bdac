/*
 * Fills a SuggestionsAdapter's dependency fields from eight javax.inject providers kept since
 * construction. injectMembers asks each provider for a value and hands it to the matching static
 * inject method, which assigns the adapter field directly. Those static methods can also be called
 * alone to set a single field without any provider. One injector can fill many adapters, and each
 * call draws new values from the same providers.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.search;

import android.app.Application;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.bookmark.BookmarkRepository;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.history.HistoryRepository;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;

/**
 * Sets the eight injected fields of a SuggestionsAdapter. The three Scheduler providers differ only
 * by position; a swapped argument still compiles but runs work on the wrong thread.
 */
public final class SuggestionsAdapter_MembersInjector implements MembersInjector<SuggestionsAdapter> {
  /**
   * Providers rather than values are stored, so each injectMembers call gets whatever the provider
   * returns at that moment.
   */
  private final Provider<BookmarkRepository> bookmarkManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<HistoryRepository> historyModelProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Scheduler> databaseSchedulerProvider;

  private final Provider<Scheduler> networkSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<SearchEngineProvider> searchEngineProvider;

  /**
   * Keeps the eight providers as given with no null check, so a null provider fails only when
   * injectMembers calls get() on it.
   */
  public SuggestionsAdapter_MembersInjector(
      Provider<BookmarkRepository> bookmarkManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<HistoryRepository> historyModelProvider,
      Provider<Application> applicationProvider,
      Provider<Scheduler> databaseSchedulerProvider,
      Provider<Scheduler> networkSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<SearchEngineProvider> searchEngineProvider) {
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.historyModelProvider = historyModelProvider;
    this.applicationProvider = applicationProvider;
    this.databaseSchedulerProvider = databaseSchedulerProvider;
    this.networkSchedulerProvider = networkSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.searchEngineProvider = searchEngineProvider;
  }

  /**
   * Same as the constructor, but typed as the MembersInjector interface, so callers see only
   * injectMembers.
   */
  public static MembersInjector<SuggestionsAdapter> create(
      Provider<BookmarkRepository> bookmarkManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<HistoryRepository> historyModelProvider,
      Provider<Application> applicationProvider,
      Provider<Scheduler> databaseSchedulerProvider,
      Provider<Scheduler> networkSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<SearchEngineProvider> searchEngineProvider) {
    return new SuggestionsAdapter_MembersInjector(bookmarkManagerProvider, userPreferencesProvider, historyModelProvider, applicationProvider, databaseSchedulerProvider, networkSchedulerProvider, mainSchedulerProvider, searchEngineProvider);
  }

  /**
   * Calls get() once on each provider in field order and assigns the result; if a provider throws,
   * the run stops and the later fields keep their old values.
   */
  @Override
  public void injectMembers(SuggestionsAdapter instance) {
    injectBookmarkManager(instance, bookmarkManagerProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectHistoryModel(instance, historyModelProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectDatabaseScheduler(instance, databaseSchedulerProvider.get());
    injectNetworkScheduler(instance, networkSchedulerProvider.get());
    injectMainScheduler(instance, mainSchedulerProvider.get());
    injectSearchEngineProvider(instance, searchEngineProvider.get());
  }

  /**
   * Each static setter writes the field directly, so SuggestionsAdapter has to keep these fields
   * visible to this package; these setters call no provider.
   */
  public static void injectBookmarkManager(SuggestionsAdapter instance,
      BookmarkRepository bookmarkManager) {
    instance.bookmarkManager = bookmarkManager;
  }

  public static void injectUserPreferences(SuggestionsAdapter instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectHistoryModel(SuggestionsAdapter instance,
      HistoryRepository historyModel) {
    instance.historyModel = historyModel;
  }

  public static void injectApplication(SuggestionsAdapter instance, Application application) {
    instance.application = application;
  }

  /**
   * The three scheduler setters all take a plain Scheduler, so the thread the adapter uses for
   * database, network or main-thread work is whichever value is passed here.
   */
  public static void injectDatabaseScheduler(SuggestionsAdapter instance,
      Scheduler databaseScheduler) {
    instance.databaseScheduler = databaseScheduler;
  }

  public static void injectNetworkScheduler(SuggestionsAdapter instance,
      Scheduler networkScheduler) {
    instance.networkScheduler = networkScheduler;
  }

  public static void injectMainScheduler(SuggestionsAdapter instance, Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }

  public static void injectSearchEngineProvider(SuggestionsAdapter instance,
      SearchEngineProvider searchEngineProvider) {
    instance.searchEngineProvider = searchEngineProvider;
  }
}
