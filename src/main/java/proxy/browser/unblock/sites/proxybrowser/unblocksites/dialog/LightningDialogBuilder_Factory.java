/*
 * Builds LightningDialogBuilder instances by reading one value from each of eight providers and
 * passing the values to its constructor in a fixed order. The providers are stored once in final
 * fields and never replaced. Every get() call asks each provider again, so whether dialog builders
 * share repositories or schedulers depends on how those providers return their values. The static
 * create wraps the eight providers in a factory, and newInstance lets a caller that already holds
 * the eight values build the object without providers.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.dialog;

import android.content.ClipboardManager;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.bookmark.BookmarkRepository;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.downloads.DownloadsRepository;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.history.HistoryRepository;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.download.DownloadHandler;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;

public final class LightningDialogBuilder_Factory implements Factory<LightningDialogBuilder> {
  private final Provider<BookmarkRepository> bookmarkManagerProvider;

  private final Provider<DownloadsRepository> downloadsModelProvider;

  private final Provider<HistoryRepository> historyModelProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<DownloadHandler> downloadHandlerProvider;

  private final Provider<ClipboardManager> clipboardManagerProvider;

  /**
   * Two providers share the Scheduler type, so only argument position tells the database scheduler
   * from the main one; swapping them in create or the constructor would still compile and would
   * hand each scheduler to the other parameter.
   */
  private final Provider<Scheduler> databaseSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public LightningDialogBuilder_Factory(
      Provider<BookmarkRepository> bookmarkManagerProvider,
      Provider<DownloadsRepository> downloadsModelProvider,
      Provider<HistoryRepository> historyModelProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<ClipboardManager> clipboardManagerProvider,
      Provider<Scheduler> databaseSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    // Fields are assigned without null checks, so a null provider only fails later, when get()
    // calls it.
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    this.downloadsModelProvider = downloadsModelProvider;
    this.historyModelProvider = historyModelProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.downloadHandlerProvider = downloadHandlerProvider;
    this.clipboardManagerProvider = clipboardManagerProvider;
    this.databaseSchedulerProvider = databaseSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public LightningDialogBuilder get() {
    // Java evaluates the arguments left to right, so the providers are queried in declaration
    // order, bookmarks first and main scheduler last; if any provider throws, the providers after
    // it are not called and no builder is created.
    return newInstance(bookmarkManagerProvider.get(), downloadsModelProvider.get(), historyModelProvider.get(), userPreferencesProvider.get(), downloadHandlerProvider.get(), clipboardManagerProvider.get(), databaseSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it keeps the same eight-provider order, with the
   * database scheduler before the main scheduler.
   */
  public static LightningDialogBuilder_Factory create(
      Provider<BookmarkRepository> bookmarkManagerProvider,
      Provider<DownloadsRepository> downloadsModelProvider,
      Provider<HistoryRepository> historyModelProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<ClipboardManager> clipboardManagerProvider,
      Provider<Scheduler> databaseSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new LightningDialogBuilder_Factory(bookmarkManagerProvider, downloadsModelProvider, historyModelProvider, userPreferencesProvider, downloadHandlerProvider, clipboardManagerProvider, databaseSchedulerProvider, mainSchedulerProvider);
  }

  /**
   * Passes its arguments straight to the constructor with no checks, so any null here reaches
   * LightningDialogBuilder unchanged.
   */
  public static LightningDialogBuilder newInstance(BookmarkRepository bookmarkManager,
      DownloadsRepository downloadsModel, HistoryRepository historyModel,
      UserPreferences userPreferences, DownloadHandler downloadHandler,
      ClipboardManager clipboardManager, Scheduler databaseScheduler, Scheduler mainScheduler) {
    return new LightningDialogBuilder(bookmarkManager, downloadsModel, historyModel, userPreferences, downloadHandler, clipboardManager, databaseScheduler, mainScheduler);
  }
}
