/*
 * Exposes AppModule's home page reader method through Dagger's Factory interface. get() passes the
 * stored module to the static providesHomePageReader, where the module is called and a null reader
 * is rejected, so direct static callers get the same check.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.homepage.HomePageReader;

/**
 * Supplies the home page template reader from AppModule. Each call asks the module for a new
 * reader.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesHomePageReaderFactory implements Factory<HomePageReader> {
  private final AppModule module;

  public AppModule_ProvidesHomePageReaderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public HomePageReader get() {
    return providesHomePageReader(module);
  }

  // Builds a new factory each time; two factories made over one module still reach the same module
  // object.
  public static AppModule_ProvidesHomePageReaderFactory create(AppModule module) {
    return new AppModule_ProvidesHomePageReaderFactory(module);
  }

  public static HomePageReader providesHomePageReader(AppModule instance) {
    // A null HomePageReader from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesHomePageReader());
  }
}
