/*
 * Supplies the ClipboardManager from AppModule.providesClipboardManager to the Dagger graph. The
 * module is called anew on every get(); no instance is held here.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import android.content.ClipboardManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesClipboardManagerFactory implements Factory<ClipboardManager> {
  private final AppModule module;

  public AppModule_ProvidesClipboardManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ClipboardManager get() {
    return providesClipboardManager(module);
  }

  public static AppModule_ProvidesClipboardManagerFactory create(AppModule module) {
    return new AppModule_ProvidesClipboardManagerFactory(module);
  }

  public static ClipboardManager providesClipboardManager(AppModule instance) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException instead
    // of injecting null.
    return Preconditions.checkNotNullFromProvides(instance.providesClipboardManager());
  }
}
