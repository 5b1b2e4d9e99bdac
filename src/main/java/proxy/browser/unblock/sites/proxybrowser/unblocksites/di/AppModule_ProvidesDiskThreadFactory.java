/*
 * Adapts AppModule's disk Scheduler method to Dagger's Factory interface. get() forwards the
 * module set in the constructor to the static providesDiskThread, which calls the module and
 * applies the null check.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

/**
 * Supplies the disk Scheduler from AppModule. Every get() builds a new scheduler; the component
 * wraps this factory in DoubleCheck so there is one per graph.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesDiskThreadFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_ProvidesDiskThreadFactory(AppModule module) {
    this.module = module;
  }

  // The only state is the final module, so get() does no locking of its own when called from
  // several threads.
  @Override
  public Scheduler get() {
    return providesDiskThread(module);
  }

  public static AppModule_ProvidesDiskThreadFactory create(AppModule module) {
    return new AppModule_ProvidesDiskThreadFactory(module);
  }

  public static Scheduler providesDiskThread(AppModule instance) {
    // Throws NullPointerException if the module returns a null Scheduler.
    return Preconditions.checkNotNullFromProvides(instance.providesDiskThread());
  }
}
