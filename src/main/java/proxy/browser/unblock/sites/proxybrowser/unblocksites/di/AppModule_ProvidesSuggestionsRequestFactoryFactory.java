/*
 * Builds the suggestions RequestFactory from AppModule and a CacheControl. get() first resolves
 * the CacheControl from its provider, then hands the module and that value to the static
 * providesSuggestionsRequestFactory, which calls the module and null-checks the result. The static
 * method takes a resolved CacheControl rather than a Provider, so a caller that already has one
 * can skip the provider.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CacheControl;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.suggestions.RequestFactory;

/**
 * Supplies the suggestions RequestFactory from AppModule. The CacheControl comes from its own
 * provider, fetched on each get(), so its scoping decides whether requests share one.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesSuggestionsRequestFactoryFactory implements Factory<RequestFactory> {
  private final AppModule module;

  private final Provider<CacheControl> cacheControlProvider;

  public AppModule_ProvidesSuggestionsRequestFactoryFactory(AppModule module,
      Provider<CacheControl> cacheControlProvider) {
    this.module = module;
    this.cacheControlProvider = cacheControlProvider;
  }

  @Override
  public RequestFactory get() {
    // The provider runs before the module, so an exception thrown while getting the CacheControl
    // stops the call before providesSuggestionsRequestFactory is reached.
    return providesSuggestionsRequestFactory(module, cacheControlProvider.get());
  }

  public static AppModule_ProvidesSuggestionsRequestFactoryFactory create(AppModule module,
      Provider<CacheControl> cacheControlProvider) {
    return new AppModule_ProvidesSuggestionsRequestFactoryFactory(module, cacheControlProvider);
  }

  public static RequestFactory providesSuggestionsRequestFactory(AppModule instance,
      CacheControl cacheControl) {
    // A null RequestFactory from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesSuggestionsRequestFactory(cacheControl));
  }
}
