/*
 * Builds ProxyUtils for the dependency graph in two steps. newInstance() calls the empty
 * constructor, then get() takes one value from each provider and writes it through the
 * ProxyUtils_MembersInjector setters. On its own, get() makes a new object on every call.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.utils;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.i2p.android.ui.I2PAndroidHelper;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.DeveloperPreferences;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;

/**
 * ProxyUtils is filled by field injection. It is built with its no-argument constructor, and its
 * three fields are set afterwards.
 */
public final class ProxyUtils_Factory implements Factory<ProxyUtils> {
  /**
   * The factory stores providers, not values, so each get() asks them again for the objects it
   * injects.
   */
  private final Provider<UserPreferences> mUserPreferencesProvider;

  private final Provider<DeveloperPreferences> mDeveloperPreferencesProvider;

  private final Provider<I2PAndroidHelper> mI2PHelperProvider;

  public ProxyUtils_Factory(
      Provider<UserPreferences> mUserPreferencesProvider,
      Provider<DeveloperPreferences> mDeveloperPreferencesProvider,
      Provider<I2PAndroidHelper> mI2PHelperProvider) {
    this.mUserPreferencesProvider = mUserPreferencesProvider;
    this.mDeveloperPreferencesProvider = mDeveloperPreferencesProvider;
    this.mI2PHelperProvider = mI2PHelperProvider;
  }

  @Override
  public ProxyUtils get() {
    // The instance is handed out only after all three fields are set.
    ProxyUtils instance = newInstance();
    // Each provider is asked once per get(), in the order the fields are declared.
    ProxyUtils_MembersInjector.injectMUserPreferences(instance, mUserPreferencesProvider.get());
    ProxyUtils_MembersInjector.injectMDeveloperPreferences(instance, mDeveloperPreferencesProvider.get());
    ProxyUtils_MembersInjector.injectMI2PHelper(instance, mI2PHelperProvider.get());
    return instance;
  }

  public static ProxyUtils_Factory create(
      Provider<UserPreferences> mUserPreferencesProvider,
      Provider<DeveloperPreferences> mDeveloperPreferencesProvider,
      Provider<I2PAndroidHelper> mI2PHelperProvider) {
    // create() only wraps the constructor and asks no provider, so building the factory resolves
    // nothing.
    return new ProxyUtils_Factory(mUserPreferencesProvider, mDeveloperPreferencesProvider, mI2PHelperProvider);
  }

  /**
   * Returns a ProxyUtils with no dependencies set.
   */
  public static ProxyUtils newInstance() {
    return new ProxyUtils();
  }
}
