/*
 * Supplies a LightningWebClient with proxy utilities, user preferences, SSL warning preferences
 * and a whitelist model. Construction only keeps the four Providers. Each injectMembers call
 * fetches one value from every Provider and assigns it through the static inject methods. Those
 * methods write the client's fields directly and can also be used alone, for instance to set only
 * whitelistModel.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.adblock.whitelist.WhitelistModel;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.ssl.SslWarningPreferences;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.ProxyUtils;

public final class LightningWebClient_MembersInjector implements MembersInjector<LightningWebClient> {
  private final Provider<ProxyUtils> proxyUtilsProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<SslWarningPreferences> sslWarningPreferencesProvider;

  private final Provider<WhitelistModel> whitelistModelProvider;

  /**
   * No Provider is asked for a value here, so the dependencies are resolved only when
   * injectMembers runs, once per call.
   */
  public LightningWebClient_MembersInjector(
      Provider<ProxyUtils> proxyUtilsProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SslWarningPreferences> sslWarningPreferencesProvider,
      Provider<WhitelistModel> whitelistModelProvider) {
    this.proxyUtilsProvider = proxyUtilsProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.sslWarningPreferencesProvider = sslWarningPreferencesProvider;
    this.whitelistModelProvider = whitelistModelProvider;
  }

  public static MembersInjector<LightningWebClient> create(
      Provider<ProxyUtils> proxyUtilsProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SslWarningPreferences> sslWarningPreferencesProvider,
      Provider<WhitelistModel> whitelistModelProvider) {
    return new LightningWebClient_MembersInjector(proxyUtilsProvider, userPreferencesProvider, sslWarningPreferencesProvider, whitelistModelProvider);
  }

  /**
   * The order is proxy utilities, user preferences, SSL warning preferences, then whitelist model.
   * A failing get leaves the earlier fields set and the rest untouched. Calling this twice on one
   * client overwrites all four fields with whatever the Providers return the second time.
   */
  @Override
  public void injectMembers(LightningWebClient instance) {
    injectProxyUtils(instance, proxyUtilsProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectSslWarningPreferences(instance, sslWarningPreferencesProvider.get());
    injectWhitelistModel(instance, whitelistModelProvider.get());
  }

  public static void injectProxyUtils(LightningWebClient instance, ProxyUtils proxyUtils) {
    instance.proxyUtils = proxyUtils;
  }

  public static void injectUserPreferences(LightningWebClient instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectSslWarningPreferences(LightningWebClient instance,
      SslWarningPreferences sslWarningPreferences) {
    instance.sslWarningPreferences = sslWarningPreferences;
  }

  /**
   * Like the other setters this is a direct assignment, so the target field needs at least package
   * access in LightningWebClient.
   */
  public static void injectWhitelistModel(LightningWebClient instance,
      WhitelistModel whitelistModel) {
    instance.whitelistModel = whitelistModel;
  }
}
