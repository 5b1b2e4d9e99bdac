/*
 * Builds a FaviconModel from the Application that the provider gives. Each get() makes a new model
 * with its own memory cache, so any sharing comes from how the factory is wrapped.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.favicon;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates FaviconModel objects on demand from an Application provider. The graph wraps this
 * factory in DoubleCheck, so one model and its memory cache are shared per component.
 */
public final class FaviconModel_Factory implements Factory<FaviconModel> {
  private final Provider<Application> applicationProvider;

  public FaviconModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FaviconModel get() {
    // The provider is asked on each call, not at construction.
    return newInstance(applicationProvider.get());
  }

  public static FaviconModel_Factory create(Provider<Application> applicationProvider) {
    return new FaviconModel_Factory(applicationProvider);
  }

  public static FaviconModel newInstance(Application application) {
    return new FaviconModel(application);
  }
}
