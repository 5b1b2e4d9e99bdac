/*
 * Sets the proxyFetcher field of a ProxyMenuFragment from a provider. injectMembers asks the
 * provider on every call, so each fragment receives whatever instance that provider hands out.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy_menu;

import dagger.MembersInjector;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy.ProxyFetcher;

/**
 * Injects the ProxyFetcher into a ProxyMenuFragment. The fragment calls inject in onCreateView,
 * before onViewCreated reads the field.
 */
public final class ProxyMenuFragment_MembersInjector implements MembersInjector<ProxyMenuFragment> {
  private final Provider<ProxyFetcher> proxyFetcherProvider;

  public ProxyMenuFragment_MembersInjector(Provider<ProxyFetcher> proxyFetcherProvider) {
    this.proxyFetcherProvider = proxyFetcherProvider;
  }

  public static MembersInjector<ProxyMenuFragment> create(
      Provider<ProxyFetcher> proxyFetcherProvider) {
    return new ProxyMenuFragment_MembersInjector(proxyFetcherProvider);
  }

  @Override
  public void injectMembers(ProxyMenuFragment instance) {
    injectProxyFetcher(instance, proxyFetcherProvider.get());
  }

  public static void injectProxyFetcher(ProxyMenuFragment instance, ProxyFetcher proxyFetcher) {
    // Assigns the field directly, so it has to stay visible to this package rather than private.
    instance.proxyFetcher = proxyFetcher;
  }
}
