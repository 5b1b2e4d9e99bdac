/*
 * Supplies the WindowManager from AppModule.providesWindowManager to the Dagger graph. get() and
 * the static method call the module on each request and keep no instance.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import android.view.WindowManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesWindowManagerFactory implements Factory<WindowManager> {
  private final AppModule module;

  public AppModule_ProvidesWindowManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public WindowManager get() {
    return providesWindowManager(module);
  }

  public static AppModule_ProvidesWindowManagerFactory create(AppModule module) {
    return new AppModule_ProvidesWindowManagerFactory(module);
  }

  public static WindowManager providesWindowManager(AppModule instance) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException rather
    // than injecting it.
    return Preconditions.checkNotNullFromProvides(instance.providesWindowManager());
  }
}
