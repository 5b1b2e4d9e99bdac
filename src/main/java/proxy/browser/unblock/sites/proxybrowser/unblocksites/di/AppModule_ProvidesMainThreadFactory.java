/*
 * Adapts AppModule's main-thread Scheduler method to the Factory contract. get() hands its module
 * to the static providesMainThread, which calls the module and checks for null.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

/**
 * Supplies the main-thread Scheduler from AppModule. Each get() calls the module again.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesMainThreadFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_ProvidesMainThreadFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return providesMainThread(module);
  }

  public static AppModule_ProvidesMainThreadFactory create(AppModule module) {
    return new AppModule_ProvidesMainThreadFactory(module);
  }

  // Usable without a factory instance; the result is checked the same way as through get().
  public static Scheduler providesMainThread(AppModule instance) {
    // Throws NullPointerException if the module returns a null Scheduler.
    return Preconditions.checkNotNullFromProvides(instance.providesMainThread());
  }
}
