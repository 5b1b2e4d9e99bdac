/*
 * Builds AssetsAdBlocker instances for Dagger: get() pulls an Application and a disk Scheduler
 * from the two stored providers and hands them to newInstance, which calls the constructor.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.adblock;

import android.app.Application;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class AssetsAdBlocker_Factory implements Factory<AssetsAdBlocker> {
  private final Provider<Application> applicationProvider;

  private final Provider<Scheduler> diskSchedulerProvider;

  public AssetsAdBlocker_Factory(Provider<Application> applicationProvider, Provider<Scheduler> diskSchedulerProvider) {
    this.applicationProvider = applicationProvider;
    this.diskSchedulerProvider = diskSchedulerProvider;
  }

  @Override
  public AssetsAdBlocker get() {
    // Both providers are asked again on every call and nothing is cached here, so whether
    // instances are shared depends on how those providers are scoped.
    return newInstance(applicationProvider.get(), diskSchedulerProvider.get());
  }

  public static AssetsAdBlocker_Factory create(Provider<Application> applicationProvider, Provider<Scheduler> diskSchedulerProvider) {
    return new AssetsAdBlocker_Factory(applicationProvider, diskSchedulerProvider);
  }

  /**
   * Builds the object straight from values the caller already holds, skipping the providers.
   */
  public static AssetsAdBlocker newInstance(Application application, Scheduler diskScheduler) {
    return new AssetsAdBlocker(application, diskScheduler);
  }
}
