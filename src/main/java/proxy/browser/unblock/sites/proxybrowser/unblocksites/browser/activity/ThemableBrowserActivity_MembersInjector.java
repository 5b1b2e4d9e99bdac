/*
 * Dagger members injector for ThemableBrowserActivity. It holds one provider per injected field.
 * When injectMembers runs, it takes a value from each provider and writes it straight into the
 * activity's userPreferences and proxyPrefUtils fields.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.ProxyUtils;

/**
 * Sets the two fields that ThemableBrowserActivity declares. BrowserActivity's injector calls these
 * setters first, ahead of its own fields.
 */
public final class ThemableBrowserActivity_MembersInjector implements MembersInjector<ThemableBrowserActivity> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ProxyUtils> proxyPrefUtilsProvider;

  public ThemableBrowserActivity_MembersInjector(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProxyUtils> proxyPrefUtilsProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.proxyPrefUtilsProvider = proxyPrefUtilsProvider;
  }

  public static MembersInjector<ThemableBrowserActivity> create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProxyUtils> proxyPrefUtilsProvider) {
    return new ThemableBrowserActivity_MembersInjector(userPreferencesProvider, proxyPrefUtilsProvider);
  }

  /**
   * Each provider's get runs once per call, preferences before proxy utilities. Whether that gives
   * a fresh or a shared object depends on the provider's binding.
   */
  @Override
  public void injectMembers(ThemableBrowserActivity instance) {
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectProxyPrefUtils(instance, proxyPrefUtilsProvider.get());
  }

  /**
   * Static, so any caller holding an instance and a value can set the field without this injector.
   * The field must be visible to this package.
   */
  public static void injectUserPreferences(ThemableBrowserActivity instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectProxyPrefUtils(ThemableBrowserActivity instance,
      ProxyUtils proxyPrefUtils) {
    instance.proxyPrefUtils = proxyPrefUtils;
  }
}
