/*
 * Wraps one module method in Dagger's Factory contract. get() hands the stored module to the
 * static provideApplication, and the null check lives in that static method, so a caller that uses
 * the static method directly gets the same check as one going through a factory instance.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Application from AppModule.provideApplication. DaggerAppComponent also calls the
 * static method directly, so every path asks the module again.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvideApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static AppModule_ProvideApplicationFactory create(AppModule module) {
    return new AppModule_ProvideApplicationFactory(module);
  }

  public static Application provideApplication(AppModule instance) {
    // A null Application from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideApplication());
  }
}
