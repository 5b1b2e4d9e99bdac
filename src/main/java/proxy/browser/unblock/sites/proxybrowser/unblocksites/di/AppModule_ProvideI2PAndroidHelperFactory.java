/*
 * Supplies the I2PAndroidHelper from AppModule.provideI2PAndroidHelper to the Dagger graph. Each
 * get() call asks the module again; this factory keeps no instance of its own.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.i2p.android.ui.I2PAndroidHelper;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideI2PAndroidHelperFactory implements Factory<I2PAndroidHelper> {
  private final AppModule module;

  public AppModule_ProvideI2PAndroidHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public I2PAndroidHelper get() {
    return provideI2PAndroidHelper(module);
  }

  public static AppModule_ProvideI2PAndroidHelperFactory create(AppModule module) {
    return new AppModule_ProvideI2PAndroidHelperFactory(module);
  }

  public static I2PAndroidHelper provideI2PAndroidHelper(AppModule instance) {
    // A null result from the module becomes a NullPointerException here instead of reaching the
    // injected class.
    return Preconditions.checkNotNullFromProvides(instance.provideI2PAndroidHelper());
  }
}
