/*
 * Fills the one injected field of DebugSettingsFragment from a Provider of DeveloperPreferences.
 * Each time injectMembers runs, it asks the provider for an instance and hands it to the static
 * setter. Other code can also call that setter directly with an instance it already has.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.DeveloperPreferences;

/**
 * Injects the developer preferences into a DebugSettingsFragment field.
 */
public final class DebugSettingsFragment_MembersInjector implements MembersInjector<DebugSettingsFragment> {
  private final Provider<DeveloperPreferences> developerPreferencesProvider;

  public DebugSettingsFragment_MembersInjector(
      Provider<DeveloperPreferences> developerPreferencesProvider) {
    this.developerPreferencesProvider = developerPreferencesProvider;
  }

  public static MembersInjector<DebugSettingsFragment> create(
      Provider<DeveloperPreferences> developerPreferencesProvider) {
    return new DebugSettingsFragment_MembersInjector(developerPreferencesProvider);
  }

  @Override
  public void injectMembers(DebugSettingsFragment instance) {
    injectDeveloperPreferences(instance, developerPreferencesProvider.get());
  }

  public static void injectDeveloperPreferences(DebugSettingsFragment instance,
      DeveloperPreferences developerPreferences) {
    // This assigns the lateinit field. Until it runs, reading developerPreferences in the fragment
    // throws.
    instance.developerPreferences = developerPreferences;
  }
}
