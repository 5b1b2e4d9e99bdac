/*
 * Supplies the DownloadManager from AppModule.providesDownloadManager to the Dagger graph. Every
 * get() calls the module again, since only the module is stored.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import android.app.DownloadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesDownloadManagerFactory implements Factory<DownloadManager> {
  private final AppModule module;

  public AppModule_ProvidesDownloadManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DownloadManager get() {
    return providesDownloadManager(module);
  }

  public static AppModule_ProvidesDownloadManagerFactory create(AppModule module) {
    return new AppModule_ProvidesDownloadManagerFactory(module);
  }

  public static DownloadManager providesDownloadManager(AppModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // consumers never get null.
    return Preconditions.checkNotNullFromProvides(instance.providesDownloadManager());
  }
}
