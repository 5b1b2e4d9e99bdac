/*
 * Sets the single UserPreferences field of a DisplaySettingsFragment, taking an instance from the
 * provider on every injectMembers call. Whether that is the same object each time depends on how
 * the provider is bound.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;

/**
 * Injects the user preferences into a DisplaySettingsFragment field.
 */
public final class DisplaySettingsFragment_MembersInjector implements MembersInjector<DisplaySettingsFragment> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public DisplaySettingsFragment_MembersInjector(
      Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<DisplaySettingsFragment> create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new DisplaySettingsFragment_MembersInjector(userPreferencesProvider);
  }

  @Override
  public void injectMembers(DisplaySettingsFragment instance) {
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectUserPreferences(DisplaySettingsFragment instance,
      UserPreferences userPreferences) {
    // onCreate calls inject before building any preference, and its lateinit userPreferences can
    // only be read once this assignment has run.
    instance.userPreferences = userPreferences;
  }
}
