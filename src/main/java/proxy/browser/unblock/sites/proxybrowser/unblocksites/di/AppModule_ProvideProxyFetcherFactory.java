/*
 * Supplies the ProxyFetcher from AppModule.provideProxyFetcher to the Dagger graph. Each get()
 * asks the module again, because the factory stores only the module.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy.ProxyFetcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideProxyFetcherFactory implements Factory<ProxyFetcher> {
  private final AppModule module;

  public AppModule_ProvideProxyFetcherFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ProxyFetcher get() {
    return provideProxyFetcher(module);
  }

  public static AppModule_ProvideProxyFetcherFactory create(AppModule module) {
    return new AppModule_ProvideProxyFetcherFactory(module);
  }

  public static ProxyFetcher provideProxyFetcher(AppModule instance) {
    // checkNotNullFromProvides rejects a null ProxyFetcher with a NullPointerException, so
    // injection fails at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideProxyFetcher());
  }
}
