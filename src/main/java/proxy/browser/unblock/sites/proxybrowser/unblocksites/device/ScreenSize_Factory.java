/*
 * Reads the stored Provider<Context> on each get() and hands the result to the static newInstance,
 * which calls the ScreenSize constructor; create wraps a provider in a new factory.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.device;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates ScreenSize objects from a Context provider. Unscoped: each get() builds a new one.
 */
public final class ScreenSize_Factory implements Factory<ScreenSize> {
  /**
   * Read afresh on every get(), so each ScreenSize receives whatever Context the provider supplies
   * at that moment.
   */
  private final Provider<Context> contextProvider;

  public ScreenSize_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ScreenSize get() {
    return newInstance(contextProvider.get());
  }

  public static ScreenSize_Factory create(Provider<Context> contextProvider) {
    return new ScreenSize_Factory(contextProvider);
  }

  public static ScreenSize newInstance(Context context) {
    return new ScreenSize(context);
  }
}
