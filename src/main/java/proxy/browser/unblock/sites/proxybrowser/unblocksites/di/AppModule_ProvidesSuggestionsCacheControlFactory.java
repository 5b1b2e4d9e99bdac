/*
 * Adapts AppModule's suggestion CacheControl method to Dagger's Factory interface. get() forwards
 * the stored module to the static providesSuggestionsCacheControl, where the module is called and
 * a null CacheControl is rejected. This class can serve as the Provider<CacheControl> that the
 * suggestions RequestFactory factory reads from.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.CacheControl;

/**
 * Supplies the CacheControl of suggestion requests from AppModule. Each get() calls the module
 * again; the component keeps one.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesSuggestionsCacheControlFactory implements Factory<CacheControl> {
  private final AppModule module;

  public AppModule_ProvidesSuggestionsCacheControlFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CacheControl get() {
    return providesSuggestionsCacheControl(module);
  }

  public static AppModule_ProvidesSuggestionsCacheControlFactory create(AppModule module) {
    return new AppModule_ProvidesSuggestionsCacheControlFactory(module);
  }

  public static CacheControl providesSuggestionsCacheControl(AppModule instance) {
    // A null CacheControl from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesSuggestionsCacheControl());
  }
}
