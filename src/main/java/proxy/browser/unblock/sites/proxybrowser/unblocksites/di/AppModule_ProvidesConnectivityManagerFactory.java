/*
 * Supplies the ConnectivityManager from AppModule.providesConnectivityManager to the Dagger graph.
 * Both get() and the static method call the module on every request; this class caches nothing.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final AppModule module;

  public AppModule_ProvidesConnectivityManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ConnectivityManager get() {
    return providesConnectivityManager(module);
  }

  public static AppModule_ProvidesConnectivityManagerFactory create(AppModule module) {
    return new AppModule_ProvidesConnectivityManagerFactory(module);
  }

  public static ConnectivityManager providesConnectivityManager(AppModule instance) {
    // A null from the module makes checkNotNullFromProvides throw a NullPointerException, so a
    // missing ConnectivityManager is caught here.
    return Preconditions.checkNotNullFromProvides(instance.providesConnectivityManager());
  }
}
