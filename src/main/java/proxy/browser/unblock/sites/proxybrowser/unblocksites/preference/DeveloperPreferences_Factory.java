/*
 * Builds DeveloperPreferences from a provider of SharedPreferences. Each get() asks the provider
 * and makes a new object, so any single shared instance depends on how the factory is wrapped.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.preference;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates DeveloperPreferences objects on demand from a SharedPreferences provider.
 */
public final class DeveloperPreferences_Factory implements Factory<DeveloperPreferences> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DeveloperPreferences_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DeveloperPreferences get() {
    return newInstance(preferencesProvider.get());
  }

  public static DeveloperPreferences_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new DeveloperPreferences_Factory(preferencesProvider);
  }

  /**
   * Builds the object directly from a SharedPreferences that the caller already holds.
   */
  public static DeveloperPreferences newInstance(SharedPreferences preferences) {
    return new DeveloperPreferences(preferences);
  }
}
