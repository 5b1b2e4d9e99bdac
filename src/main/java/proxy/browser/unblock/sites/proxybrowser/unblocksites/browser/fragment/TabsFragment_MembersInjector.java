/*
 * Supplies a TabsFragment with its UserPreferences once the fragment exists. On each injectMembers
 * call the stored Provider is asked for a value, and the result is written straight into the
 * fragment's field.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;

public final class TabsFragment_MembersInjector implements MembersInjector<TabsFragment> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public TabsFragment_MembersInjector(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<TabsFragment> create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new TabsFragment_MembersInjector(userPreferencesProvider);
  }

  @Override
  public void injectMembers(TabsFragment instance) {
    // A fresh get() per call means each injected fragment receives whatever instance the Provider
    // returns at that moment.
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectUserPreferences(TabsFragment instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
