/*
 * Exposes AppModule's network Scheduler method through Dagger's Factory interface. get() passes
 * the module it holds to the static providesNetworkThread, which calls the module and applies the
 * null check.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

/**
 * Supplies the network Scheduler from AppModule. Every get() builds a new thread pool; the
 * component wraps this factory in DoubleCheck so there is one per graph.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesNetworkThreadFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_ProvidesNetworkThreadFactory(AppModule module) {
    this.module = module;
  }

  // Holds no Scheduler itself, so each call yields whatever the module produces at that moment.
  @Override
  public Scheduler get() {
    return providesNetworkThread(module);
  }

  public static AppModule_ProvidesNetworkThreadFactory create(AppModule module) {
    return new AppModule_ProvidesNetworkThreadFactory(module);
  }

  public static Scheduler providesNetworkThread(AppModule instance) {
    // Throws NullPointerException if the module returns a null Scheduler.
    return Preconditions.checkNotNullFromProvides(instance.providesNetworkThread());
  }
}
