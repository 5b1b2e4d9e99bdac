/*
 * Each get() reads the stored Provider<Application> and passes the result to the static
 * newInstance, which calls the HistoryDatabase constructor; create wraps a provider in a new
 * factory.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.database.history;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates HistoryDatabase objects (the history store) on demand from an Application provider. The graph
 * wraps this factory in DoubleCheck, so one database object is shared per component.
 */
public final class HistoryDatabase_Factory implements Factory<HistoryDatabase> {
  private final Provider<Application> applicationProvider;

  public HistoryDatabase_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HistoryDatabase get() {
    // Nothing is cached here: each call reads the provider again and constructs a fresh
    // HistoryDatabase.
    return newInstance(applicationProvider.get());
  }

  public static HistoryDatabase_Factory create(Provider<Application> applicationProvider) {
    return new HistoryDatabase_Factory(applicationProvider);
  }

  public static HistoryDatabase newInstance(Application application) {
    return new HistoryDatabase(application);
  }
}
