/*
 * Sets five fields of an existing DownloadHandler, either all at once through injectMembers with
 * values read from stored providers, or one at a time through static methods that
 * DownloadHandler_Factory also calls. Each static method is a single field assignment with no null
 * check and no guard against overwriting, so a second injectMembers call replaces every field with
 * fresh provider values. The fields must be visible from this package for the direct assignments
 * to work.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.download;

import android.app.DownloadManager;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.downloads.DownloadsRepository;

public final class DownloadHandler_MembersInjector implements MembersInjector<DownloadHandler> {
  private final Provider<DownloadsRepository> downloadsRepositoryProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<Scheduler> databaseSchedulerProvider;

  private final Provider<Scheduler> networkSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public DownloadHandler_MembersInjector(
      Provider<DownloadsRepository> downloadsRepositoryProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<Scheduler> databaseSchedulerProvider,
      Provider<Scheduler> networkSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.downloadsRepositoryProvider = downloadsRepositoryProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.databaseSchedulerProvider = databaseSchedulerProvider;
    this.networkSchedulerProvider = networkSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  /**
   * Returns the MembersInjector interface rather than this class, so callers can only reach
   * injectMembers through the result.
   */
  public static MembersInjector<DownloadHandler> create(
      Provider<DownloadsRepository> downloadsRepositoryProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<Scheduler> databaseSchedulerProvider,
      Provider<Scheduler> networkSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new DownloadHandler_MembersInjector(downloadsRepositoryProvider, downloadManagerProvider, databaseSchedulerProvider, networkSchedulerProvider, mainSchedulerProvider);
  }

  @Override
  public void injectMembers(DownloadHandler instance) {
    injectDownloadsRepository(instance, downloadsRepositoryProvider.get());
    injectDownloadManager(instance, downloadManagerProvider.get());
    injectDatabaseScheduler(instance, databaseSchedulerProvider.get());
    injectNetworkScheduler(instance, networkSchedulerProvider.get());
    injectMainScheduler(instance, mainSchedulerProvider.get());
  }

  public static void injectDownloadsRepository(DownloadHandler instance,
      DownloadsRepository downloadsRepository) {
    instance.downloadsRepository = downloadsRepository;
  }

  public static void injectDownloadManager(DownloadHandler instance,
      DownloadManager downloadManager) {
    instance.downloadManager = downloadManager;
  }

  public static void injectDatabaseScheduler(DownloadHandler instance,
      Scheduler databaseScheduler) {
    instance.databaseScheduler = databaseScheduler;
  }

  /**
   * The network scheduler is the third Scheduler; because fields are assigned by name here, a
   * mix-up between schedulers can only come from passing the wrong provider to create or the
   * constructor.
   */
  public static void injectNetworkScheduler(DownloadHandler instance,
      Scheduler networkScheduler) {
    instance.networkScheduler = networkScheduler;
  }

  public static void injectMainScheduler(DownloadHandler instance, Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }
}
