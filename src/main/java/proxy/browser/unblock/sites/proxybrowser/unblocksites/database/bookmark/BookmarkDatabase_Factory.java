/*
 * Holds a Provider<Application> and, each time get() runs, reads it and passes the result to the
 * static newInstance, which calls the BookmarkDatabase constructor; create is a static way to
 * build the factory itself.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.database.bookmark;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates BookmarkDatabase objects (the bookmark store) on demand from an Application provider. The graph
 * wraps this factory in DoubleCheck, so one database object is shared per component.
 */
public final class BookmarkDatabase_Factory implements Factory<BookmarkDatabase> {
  /**
   * The provider is read only inside get(), so building the factory does not need the Application
   * yet.
   */
  private final Provider<Application> applicationProvider;

  public BookmarkDatabase_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BookmarkDatabase get() {
    return newInstance(applicationProvider.get());
  }

  public static BookmarkDatabase_Factory create(Provider<Application> applicationProvider) {
    return new BookmarkDatabase_Factory(applicationProvider);
  }

  public static BookmarkDatabase newInstance(Application application) {
    return new BookmarkDatabase(application);
  }
}
