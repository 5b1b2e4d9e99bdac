/*
 * Fills GeneralSettingsFragment's search engine provider and user preferences from two providers.
 * On each injectMembers call it sets the search engine field first and the user preferences field
 * second. Both static setters assign the lateinit fields directly, and either can be used on its
 * own when the instance is already at hand.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.SearchEngineProvider;

/**
 * Sets the two injected fields of a GeneralSettingsFragment. The SearchEngineProvider is unscoped,
 * so each injection may bring a new one.
 */
public final class GeneralSettingsFragment_MembersInjector implements MembersInjector<GeneralSettingsFragment> {
  /**
   * A Provider whose get() yields the SearchEngineProvider stored in the fragment. The field is
   * not itself that object.
   */
  private final Provider<SearchEngineProvider> searchEngineProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public GeneralSettingsFragment_MembersInjector(
      Provider<SearchEngineProvider> searchEngineProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.searchEngineProvider = searchEngineProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<GeneralSettingsFragment> create(
      Provider<SearchEngineProvider> searchEngineProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new GeneralSettingsFragment_MembersInjector(searchEngineProvider, userPreferencesProvider);
  }

  @Override
  public void injectMembers(GeneralSettingsFragment instance) {
    injectSearchEngineProvider(instance, searchEngineProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectSearchEngineProvider(GeneralSettingsFragment instance,
      SearchEngineProvider searchEngineProvider) {
    instance.searchEngineProvider = searchEngineProvider;
  }

  public static void injectUserPreferences(GeneralSettingsFragment instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
