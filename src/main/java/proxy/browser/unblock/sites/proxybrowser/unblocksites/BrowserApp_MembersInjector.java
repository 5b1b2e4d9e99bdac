/*
 * Dagger members injector for BrowserApp: the constructor, or create, stores three providers, and
 * injectMembers takes one value from each and writes it into the instance through the matching
 * static method. The order is fixed: developer preferences, then the bookmark repository, then the
 * database scheduler. The static inject methods also work alone, for callers that already hold the
 * values. Each injectMembers call asks every provider again, so whether the same objects come back
 * depends on how they are bound.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.bookmark.BookmarkRepository;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.DeveloperPreferences;

/**
 * Sets the three injected fields of the BrowserApp after the graph is built. onCreate reads
 * bookmarkModel and databaseScheduler right after injection, to seed the default bookmarks.
 */
public final class BrowserApp_MembersInjector implements MembersInjector<BrowserApp> {
  private final Provider<DeveloperPreferences> developerPreferencesProvider;

  private final Provider<BookmarkRepository> bookmarkModelProvider;

  private final Provider<Scheduler> databaseSchedulerProvider;

  public BrowserApp_MembersInjector(
      Provider<DeveloperPreferences> developerPreferencesProvider,
      Provider<BookmarkRepository> bookmarkModelProvider,
      Provider<Scheduler> databaseSchedulerProvider) {
    this.developerPreferencesProvider = developerPreferencesProvider;
    this.bookmarkModelProvider = bookmarkModelProvider;
    this.databaseSchedulerProvider = databaseSchedulerProvider;
  }

  public static MembersInjector<BrowserApp> create(
      Provider<DeveloperPreferences> developerPreferencesProvider,
      Provider<BookmarkRepository> bookmarkModelProvider,
      Provider<Scheduler> databaseSchedulerProvider) {
    return new BrowserApp_MembersInjector(developerPreferencesProvider, bookmarkModelProvider, databaseSchedulerProvider);
  }

  @Override
  public void injectMembers(BrowserApp instance) {
    // Each get() runs just before its field is set, so a provider that throws leaves the later
    // fields unset.
    injectDeveloperPreferences(instance, developerPreferencesProvider.get());
    injectBookmarkModel(instance, bookmarkModelProvider.get());
    injectDatabaseScheduler(instance, databaseSchedulerProvider.get());
  }

  /**
   * The fields are Kotlin lateinit properties; their backing fields are written directly, so they
   * must stay non-private.
   */
  public static void injectDeveloperPreferences(BrowserApp instance,
      DeveloperPreferences developerPreferences) {
    instance.developerPreferences = developerPreferences;
  }

  public static void injectBookmarkModel(BrowserApp instance, BookmarkRepository bookmarkModel) {
    instance.bookmarkModel = bookmarkModel;
  }

  public static void injectDatabaseScheduler(BrowserApp instance, Scheduler databaseScheduler) {
    instance.databaseScheduler = databaseScheduler;
  }
}
