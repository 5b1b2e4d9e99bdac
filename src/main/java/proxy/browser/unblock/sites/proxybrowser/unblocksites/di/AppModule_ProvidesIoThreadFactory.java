/*
 * Adapts AppModule's providesIoThread to Dagger's Factory interface. get() forwards the final
 * module to the static providesIoThread, which performs the module call and the null check; the
 * factory itself holds no Scheduler.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

/**
 * Supplies the database Scheduler from AppModule. Every get() builds a new scheduler; the component
 * wraps this factory in DoubleCheck so there is one per graph.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesIoThreadFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_ProvidesIoThreadFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    // Delegating keeps the null check in one place for both the instance path and the static path.
    return providesIoThread(module);
  }

  public static AppModule_ProvidesIoThreadFactory create(AppModule module) {
    return new AppModule_ProvidesIoThreadFactory(module);
  }

  public static Scheduler providesIoThread(AppModule instance) {
    // Throws NullPointerException if the module returns a null Scheduler.
    return Preconditions.checkNotNullFromProvides(instance.providesIoThread());
  }
}
