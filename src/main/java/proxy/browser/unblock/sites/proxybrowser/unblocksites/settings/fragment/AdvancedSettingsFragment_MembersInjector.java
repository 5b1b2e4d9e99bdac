/*
 * Holds a UserPreferences provider and assigns its value to
 * AdvancedSettingsFragment.userPreferences when injectMembers runs. The fragment's onCreate asks
 * for injection right after loading its xml and before its first userPreferences read, so an unset
 * lateinit field would throw there.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;

/**
 * Injects the user preferences into an AdvancedSettingsFragment field.
 */
public final class AdvancedSettingsFragment_MembersInjector implements MembersInjector<AdvancedSettingsFragment> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public AdvancedSettingsFragment_MembersInjector(
      Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<AdvancedSettingsFragment> create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new AdvancedSettingsFragment_MembersInjector(userPreferencesProvider);
  }

  @Override
  public void injectMembers(AdvancedSettingsFragment instance) {
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  /**
   * Sets the field directly from a given value, with no provider call.
   */
  public static void injectUserPreferences(AdvancedSettingsFragment instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
