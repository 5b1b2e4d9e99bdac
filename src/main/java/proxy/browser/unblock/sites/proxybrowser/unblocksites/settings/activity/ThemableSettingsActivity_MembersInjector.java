/*
 * Holds a UserPreferences provider and, when injectMembers runs, assigns its current value to the
 * activity's userPreferences field. The activity's onCreate reads that field right after asking
 * for injection, so this has to run first, because an unset lateinit field throws when read.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;

/**
 * Injects the user preferences that ThemableSettingsActivity reads to pick its theme.
 */
public final class ThemableSettingsActivity_MembersInjector implements MembersInjector<ThemableSettingsActivity> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public ThemableSettingsActivity_MembersInjector(
      Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<ThemableSettingsActivity> create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new ThemableSettingsActivity_MembersInjector(userPreferencesProvider);
  }

  @Override
  public void injectMembers(ThemableSettingsActivity instance) {
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  /**
   * Writes the field directly, so it can be called alone with any UserPreferences and no provider.
   */
  public static void injectUserPreferences(ThemableSettingsActivity instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
