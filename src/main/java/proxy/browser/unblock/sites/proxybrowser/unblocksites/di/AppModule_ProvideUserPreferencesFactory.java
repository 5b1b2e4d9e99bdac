/*
 * Exposes AppModule's preferences method as a Factory for Dagger. get() defers to the static
 * provideUserPreferences with the module it was built with, and that static method makes the
 * module call and the null check.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SharedPreferences from AppModule.provideUserPreferences. Nothing is cached here, so each
 * get() calls the module again.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideUserPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  public AppModule_ProvideUserPreferencesFactory(AppModule module) {
    this.module = module;
  }

  // The caller gets exactly what the module returns on this call, so whether calls share an
  // instance depends only on the module.
  @Override
  public SharedPreferences get() {
    return provideUserPreferences(module);
  }

  public static AppModule_ProvideUserPreferencesFactory create(AppModule module) {
    return new AppModule_ProvideUserPreferencesFactory(module);
  }

  public static SharedPreferences provideUserPreferences(AppModule instance) {
    // A null result from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideUserPreferences());
  }
}
