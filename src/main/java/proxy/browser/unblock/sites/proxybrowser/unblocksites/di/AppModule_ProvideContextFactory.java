/*
 * Adapts AppModule's context method to Dagger's Factory interface. The instance path, get(), only
 * forwards its final module to the static provideContext, which calls the module and checks the
 * result, so both entry points return a checked value.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the application Context from AppModule. Nothing is cached here; each get() calls the
 * module again.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static AppModule_ProvideContextFactory create(AppModule module) {
    return new AppModule_ProvideContextFactory(module);
  }

  public static Context provideContext(AppModule instance) {
    // Throws NullPointerException if the module returns a null Context.
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
