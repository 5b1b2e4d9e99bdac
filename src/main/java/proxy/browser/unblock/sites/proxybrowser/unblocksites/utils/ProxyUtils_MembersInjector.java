/*
 * Fills the injected fields of an existing ProxyUtils, either all at once through injectMembers()
 * or one by one through the static setters that ProxyUtils_Factory also calls. Each field is a
 * Kotlin lateinit property, whose backing field has the setter's public visibility, so the setters
 * can assign it directly.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.i2p.android.ui.I2PAndroidHelper;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.DeveloperPreferences;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;

/**
 * Sets the three injected fields of a ProxyUtils. These static setters are also used by
 * ProxyUtils_Factory.get(), so both routes fill the same fields.
 */
public final class ProxyUtils_MembersInjector implements MembersInjector<ProxyUtils> {
  /**
   * Providers are held rather than values, so every injectMembers() call asks them again.
   */
  private final Provider<UserPreferences> mUserPreferencesProvider;

  private final Provider<DeveloperPreferences> mDeveloperPreferencesProvider;

  private final Provider<I2PAndroidHelper> mI2PHelperProvider;

  public ProxyUtils_MembersInjector(
      Provider<UserPreferences> mUserPreferencesProvider,
      Provider<DeveloperPreferences> mDeveloperPreferencesProvider,
      Provider<I2PAndroidHelper> mI2PHelperProvider) {
    this.mUserPreferencesProvider = mUserPreferencesProvider;
    this.mDeveloperPreferencesProvider = mDeveloperPreferencesProvider;
    this.mI2PHelperProvider = mI2PHelperProvider;
  }

  public static MembersInjector<ProxyUtils> create(
      Provider<UserPreferences> mUserPreferencesProvider,
      Provider<DeveloperPreferences> mDeveloperPreferencesProvider,
      Provider<I2PAndroidHelper> mI2PHelperProvider) {
    return new ProxyUtils_MembersInjector(mUserPreferencesProvider, mDeveloperPreferencesProvider, mI2PHelperProvider);
  }

  @Override
  public void injectMembers(ProxyUtils instance) {
    // Injecting the same ProxyUtils twice replaces all three references with whatever the
    // providers hand out at that time.
    injectMUserPreferences(instance, mUserPreferencesProvider.get());
    injectMDeveloperPreferences(instance, mDeveloperPreferencesProvider.get());
    injectMI2PHelper(instance, mI2PHelperProvider.get());
  }

  public static void injectMUserPreferences(ProxyUtils instance, UserPreferences mUserPreferences) {
    // Until this runs, any read of mUserPreferences in ProxyUtils throws
    // UninitializedPropertyAccessException.
    instance.mUserPreferences = mUserPreferences;
  }

  public static void injectMDeveloperPreferences(ProxyUtils instance,
      DeveloperPreferences mDeveloperPreferences) {
    instance.mDeveloperPreferences = mDeveloperPreferences;
  }

  public static void injectMI2PHelper(ProxyUtils instance, I2PAndroidHelper mI2PHelper) {
    instance.mI2PHelper = mI2PHelper;
  }
}
