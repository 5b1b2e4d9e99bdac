/*
 * Supplies the NotificationManager from AppModule.providesNotificationManager to the Dagger graph.
 * get() delegates to the static method, which calls the module every time without caching.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import android.app.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesNotificationManagerFactory implements Factory<NotificationManager> {
  private final AppModule module;

  public AppModule_ProvidesNotificationManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NotificationManager get() {
    return providesNotificationManager(module);
  }

  public static AppModule_ProvidesNotificationManagerFactory create(AppModule module) {
    return new AppModule_ProvidesNotificationManagerFactory(module);
  }

  public static NotificationManager providesNotificationManager(AppModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module yields null, so
    // injection stops at this point rather than later.
    return Preconditions.checkNotNullFromProvides(instance.providesNotificationManager());
  }
}
