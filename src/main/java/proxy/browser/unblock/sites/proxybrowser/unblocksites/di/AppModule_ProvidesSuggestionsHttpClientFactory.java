/*
 * Supplies the OkHttpClient from AppModule.providesSuggestionsHttpClient to the Dagger graph.
 * Every get() calls the module again, so this factory itself does not reuse one client across
 * requests.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesSuggestionsHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  public AppModule_ProvidesSuggestionsHttpClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return providesSuggestionsHttpClient(module);
  }

  public static AppModule_ProvidesSuggestionsHttpClientFactory create(AppModule module) {
    return new AppModule_ProvidesSuggestionsHttpClientFactory(module);
  }

  public static OkHttpClient providesSuggestionsHttpClient(AppModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null instead of
    // a client.
    return Preconditions.checkNotNullFromProvides(instance.providesSuggestionsHttpClient());
  }
}
