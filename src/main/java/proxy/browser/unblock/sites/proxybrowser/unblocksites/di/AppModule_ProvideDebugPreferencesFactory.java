/*
 * Supplies the SharedPreferences from AppModule.provideDebugPreferences to the Dagger graph. get()
 * and the static method both call the module again on each request, with no caching here.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideDebugPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  public AppModule_ProvideDebugPreferencesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideDebugPreferences(module);
  }

  public static AppModule_ProvideDebugPreferencesFactory create(AppModule module) {
    return new AppModule_ProvideDebugPreferencesFactory(module);
  }

  public static SharedPreferences provideDebugPreferences(AppModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideDebugPreferences());
  }
}
