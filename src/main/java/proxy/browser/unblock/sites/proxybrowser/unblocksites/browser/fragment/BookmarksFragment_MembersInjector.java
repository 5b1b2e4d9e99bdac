/*
 * Dagger MembersInjector for BookmarksFragment. It keeps one Provider per dependency and, on
 * injectMembers, pulls a value from each provider and writes it straight into the fragment's
 * fields. The static per-field methods let a single field be set without building the injector.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.fragment;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.bookmark.BookmarkRepository;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.dialog.LightningDialogBuilder;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.favicon.FaviconModel;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;

public final class BookmarksFragment_MembersInjector implements MembersInjector<BookmarksFragment> {
  private final Provider<BookmarkRepository> bookmarkModelProvider;

  private final Provider<LightningDialogBuilder> bookmarksDialogBuilderProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<FaviconModel> faviconModelProvider;

  /**
   * The three Scheduler providers share a type, so only argument position tells database, network
   * and main apart; reordering constructor or create arguments silently swaps the schedulers.
   */
  private final Provider<Scheduler> databaseSchedulerProvider;

  private final Provider<Scheduler> networkSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until injectMembers
   * runs.
   */
  public BookmarksFragment_MembersInjector(
      Provider<BookmarkRepository> bookmarkModelProvider,
      Provider<LightningDialogBuilder> bookmarksDialogBuilderProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<FaviconModel> faviconModelProvider,
      Provider<Scheduler> databaseSchedulerProvider,
      Provider<Scheduler> networkSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.bookmarkModelProvider = bookmarkModelProvider;
    this.bookmarksDialogBuilderProvider = bookmarksDialogBuilderProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.faviconModelProvider = faviconModelProvider;
    this.databaseSchedulerProvider = databaseSchedulerProvider;
    this.networkSchedulerProvider = networkSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  /**
   * Static factory equivalent to the constructor; it passes the arguments through in the same
   * order.
   */
  public static MembersInjector<BookmarksFragment> create(
      Provider<BookmarkRepository> bookmarkModelProvider,
      Provider<LightningDialogBuilder> bookmarksDialogBuilderProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<FaviconModel> faviconModelProvider,
      Provider<Scheduler> databaseSchedulerProvider,
      Provider<Scheduler> networkSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new BookmarksFragment_MembersInjector(
        bookmarkModelProvider,
        bookmarksDialogBuilderProvider,
        userPreferencesProvider,
        faviconModelProvider,
        databaseSchedulerProvider,
        networkSchedulerProvider,
        mainSchedulerProvider);
  }

  @Override
  public void injectMembers(BookmarksFragment instance) {
    // get() is called once per provider per injection, in this fixed order, and each provider's
    // scope decides whether repeated injections share instances.
    injectBookmarkModel(instance, bookmarkModelProvider.get());
    injectBookmarksDialogBuilder(instance, bookmarksDialogBuilderProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectFaviconModel(instance, faviconModelProvider.get());
    injectDatabaseScheduler(instance, databaseSchedulerProvider.get());
    injectNetworkScheduler(instance, networkSchedulerProvider.get());
    // Fields are assigned one at a time, so the fragment should not read them until injectMembers
    // returns.
    injectMainScheduler(instance, mainSchedulerProvider.get());
  }

  public static void injectBookmarkModel(
      BookmarksFragment instance, BookmarkRepository bookmarkModel) {
    // Assigns the field directly, which requires these fragment fields to be non-private and in
    // this package; the same holds for every inject method below.
    instance.bookmarkModel = bookmarkModel;
  }

  public static void injectBookmarksDialogBuilder(
      BookmarksFragment instance, LightningDialogBuilder bookmarksDialogBuilder) {
    instance.bookmarksDialogBuilder = bookmarksDialogBuilder;
  }

  public static void injectUserPreferences(
      BookmarksFragment instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectFaviconModel(BookmarksFragment instance, FaviconModel faviconModel) {
    instance.faviconModel = faviconModel;
  }

  public static void injectDatabaseScheduler(
      BookmarksFragment instance, Scheduler databaseScheduler) {
    instance.databaseScheduler = databaseScheduler;
  }

  public static void injectNetworkScheduler(
      BookmarksFragment instance, Scheduler networkScheduler) {
    instance.networkScheduler = networkScheduler;
  }

  /**
   * All three scheduler setters take a Scheduler, so calling the wrong one compiles without error.
   */
  public static void injectMainScheduler(BookmarksFragment instance, Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }
}
