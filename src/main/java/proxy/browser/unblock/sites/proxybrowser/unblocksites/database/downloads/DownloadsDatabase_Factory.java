/*
 * On each get(), reads the stored Provider<Application> and passes the result to the static
 * newInstance, which calls the DownloadsDatabase constructor; create builds the factory from the
 * provider.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.database.downloads;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates DownloadsDatabase objects (the downloads store) on demand from an Application provider. The graph
 * wraps this factory in DoubleCheck, so one database object is shared per component.
 */
public final class DownloadsDatabase_Factory implements Factory<DownloadsDatabase> {
  private final Provider<Application> applicationProvider;

  public DownloadsDatabase_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DownloadsDatabase get() {
    return newInstance(applicationProvider.get());
  }

  public static DownloadsDatabase_Factory create(Provider<Application> applicationProvider) {
    return new DownloadsDatabase_Factory(applicationProvider);
  }

  /**
   * Builds a new DownloadsDatabase on every call; any sharing has to come from whoever calls
   * get().
   */
  public static DownloadsDatabase newInstance(Application application) {
    return new DownloadsDatabase(application);
  }
}
