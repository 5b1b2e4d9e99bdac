/*
 * Builds AdBlockWhitelistDatabase objects for Dagger: get() pulls an Application from the stored
 * Provider and hands it to newInstance, which calls the constructor.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.database.whitelist;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdBlockWhitelistDatabase_Factory implements Factory<AdBlockWhitelistDatabase> {
  private final Provider<Application> applicationProvider;

  public AdBlockWhitelistDatabase_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AdBlockWhitelistDatabase get() {
    // Nothing is cached, so each get() call constructs a new AdBlockWhitelistDatabase.
    return newInstance(applicationProvider.get());
  }

  public static AdBlockWhitelistDatabase_Factory create(
      Provider<Application> applicationProvider) {
    return new AdBlockWhitelistDatabase_Factory(applicationProvider);
  }

  public static AdBlockWhitelistDatabase newInstance(Application application) {
    return new AdBlockWhitelistDatabase(application);
  }
}
