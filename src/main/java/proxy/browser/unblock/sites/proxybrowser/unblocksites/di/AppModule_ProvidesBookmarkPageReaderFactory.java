/*
 * Turns AppModule's bookmark page reader method into a Factory. get() passes the module fixed at
 * construction to the static providesBookmarkPageReader, which makes the module call and rejects a
 * null result.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.bookmark.BookmarkPageReader;

/**
 * Supplies the bookmark page template reader from AppModule. Each call asks the module for a new
 * reader.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesBookmarkPageReaderFactory implements Factory<BookmarkPageReader> {
  private final AppModule module;

  public AppModule_ProvidesBookmarkPageReaderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BookmarkPageReader get() {
    return providesBookmarkPageReader(module);
  }

  public static AppModule_ProvidesBookmarkPageReaderFactory create(AppModule module) {
    return new AppModule_ProvidesBookmarkPageReaderFactory(module);
  }

  // Static, so a caller holding only the module can get a checked reader without building a
  // factory; create() and the constructor both give the instance form.
  public static BookmarkPageReader providesBookmarkPageReader(AppModule instance) {
    // A null BookmarkPageReader from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesBookmarkPageReader());
  }
}
