/*
 * Builds UserPreferences from a SharedPreferences and a ScreenSize. create only stores the two
 * providers, and nothing is read from them until get runs. get asks each provider once per call
 * and hands both values to newInstance, the one place that calls the constructor.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.preference;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.device.ScreenSize;

/**
 * Creates UserPreferences objects on demand. The graph wraps this factory in DoubleCheck, so only
 * one UserPreferences is built per component.
 */
public final class UserPreferences_Factory implements Factory<UserPreferences> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ScreenSize> screenSizeProvider;

  public UserPreferences_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<ScreenSize> screenSizeProvider) {
    this.preferencesProvider = preferencesProvider;
    this.screenSizeProvider = screenSizeProvider;
  }

  @Override
  public UserPreferences get() {
    // Each call asks both providers again, so this method alone never reuses an instance.
    return newInstance(preferencesProvider.get(), screenSizeProvider.get());
  }

  public static UserPreferences_Factory create(Provider<SharedPreferences> preferencesProvider,
      Provider<ScreenSize> screenSizeProvider) {
    return new UserPreferences_Factory(preferencesProvider, screenSizeProvider);
  }

  /**
   * Argument order follows the UserPreferences constructor.
   */
  public static UserPreferences newInstance(SharedPreferences preferences, ScreenSize screenSize) {
    return new UserPreferences(preferences, screenSize);
  }
}
