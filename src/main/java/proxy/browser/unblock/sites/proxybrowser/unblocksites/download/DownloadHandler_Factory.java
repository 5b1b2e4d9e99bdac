/*
 * Creates DownloadHandler through its no-argument constructor and then fills five of its fields
 * through the static setters of DownloadHandler_MembersInjector. The object exists before its
 * dependencies do, so the handler from get() is complete only after all five inject calls have
 * run. Three of the five providers share the Scheduler type and are told apart only by position.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.download;

import android.app.DownloadManager;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.downloads.DownloadsRepository;

public final class DownloadHandler_Factory implements Factory<DownloadHandler> {
  private final Provider<DownloadsRepository> downloadsRepositoryProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<Scheduler> databaseSchedulerProvider;

  private final Provider<Scheduler> networkSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public DownloadHandler_Factory(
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

  @Override
  public DownloadHandler get() {
    // At this point every injected field of the handler is still unset; the five calls below fill
    // them one provider at a time before the handler is returned.
    DownloadHandler instance = newInstance();
    DownloadHandler_MembersInjector.injectDownloadsRepository(instance, downloadsRepositoryProvider.get());
    DownloadHandler_MembersInjector.injectDownloadManager(instance, downloadManagerProvider.get());
    // The database, network and main schedulers are all Scheduler values, so each must be read
    // from its matching provider; the setter names fix which field receives it.
    DownloadHandler_MembersInjector.injectDatabaseScheduler(instance, databaseSchedulerProvider.get());
    DownloadHandler_MembersInjector.injectNetworkScheduler(instance, networkSchedulerProvider.get());
    DownloadHandler_MembersInjector.injectMainScheduler(instance, mainSchedulerProvider.get());
    return instance;
  }

  public static DownloadHandler_Factory create(
      Provider<DownloadsRepository> downloadsRepositoryProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<Scheduler> databaseSchedulerProvider,
      Provider<Scheduler> networkSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new DownloadHandler_Factory(downloadsRepositoryProvider, downloadManagerProvider, databaseSchedulerProvider, networkSchedulerProvider, mainSchedulerProvider);
  }

  /**
   * Returns a bare handler with none of the five fields set, so a caller that uses it directly
   * must inject them itself, for example through DownloadHandler_MembersInjector.injectMembers.
   */
  public static DownloadHandler newInstance() {
    return new DownloadHandler();
  }
}
