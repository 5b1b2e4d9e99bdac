/*
 * Sets the one UserPreferences field of SplashActivity, asking the provider for an instance on
 * each injectMembers call. SplashActivity calls inject before setTheme, because the theme comes
 * from this field.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;

/**
 * Injects the user preferences into a SplashActivity field; the activity is built by the system,
 * not by the graph.
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public SplashActivity_MembersInjector(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new SplashActivity_MembersInjector(userPreferencesProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectUserPreferences(SplashActivity instance,
      UserPreferences userPreferences) {
    // Until this runs, reading userPreferences in the activity throws, since the Kotlin property
    // is lateinit.
    instance.userPreferences = userPreferences;
  }
}
