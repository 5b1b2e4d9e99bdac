/*
 * Wraps AppModule's list page reader method as a Factory. get() sends the module held since
 * construction to the static providesListPageReader, which calls the module and refuses a null
 * result, so both entry points behave alike.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.ListPageReader;

/**
 * Supplies the list page template reader (history, downloads) from AppModule. Each call asks the
 * module for a new reader.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesListPageReaderFactory implements Factory<ListPageReader> {
  // Final and set only in the constructor, so every get() on this factory consults the same
  // module.
  private final AppModule module;

  public AppModule_ProvidesListPageReaderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ListPageReader get() {
    return providesListPageReader(module);
  }

  public static AppModule_ProvidesListPageReaderFactory create(AppModule module) {
    return new AppModule_ProvidesListPageReaderFactory(module);
  }

  public static ListPageReader providesListPageReader(AppModule instance) {
    // A null ListPageReader from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesListPageReader());
  }
}
