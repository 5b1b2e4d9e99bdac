/*
 * Supplies the ShortcutManager from AppModule.providesShortcutManager to the Dagger graph. Each
 * request calls the module again, because the factory stores nothing but the module.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import android.content.pm.ShortcutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesShortcutManagerFactory implements Factory<ShortcutManager> {
  private final AppModule module;

  public AppModule_ProvidesShortcutManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ShortcutManager get() {
    return providesShortcutManager(module);
  }

  public static AppModule_ProvidesShortcutManagerFactory create(AppModule module) {
    return new AppModule_ProvidesShortcutManagerFactory(module);
  }

  public static ShortcutManager providesShortcutManager(AppModule instance) {
    // A null from the module is rejected here with a NullPointerException by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.providesShortcutManager());
  }
}
