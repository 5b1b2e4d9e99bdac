/*
 * Supplies the InputMethodManager from AppModule.providesInputMethodManager to the Dagger graph.
 * The module is queried on each get() or static call; this factory holds no result.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesInputMethodManagerFactory implements Factory<InputMethodManager> {
  private final AppModule module;

  public AppModule_ProvidesInputMethodManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public InputMethodManager get() {
    return providesInputMethodManager(module);
  }

  public static AppModule_ProvidesInputMethodManagerFactory create(AppModule module) {
    return new AppModule_ProvidesInputMethodManagerFactory(module);
  }

  public static InputMethodManager providesInputMethodManager(AppModule instance) {
    // A null InputMethodManager from the module is turned into a NullPointerException by
    // checkNotNullFromProvides before injection.
    return Preconditions.checkNotNullFromProvides(instance.providesInputMethodManager());
  }
}
