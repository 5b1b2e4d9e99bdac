/*
 * Supplies SessionWhitelistModel objects to Dagger by combining a whitelist repository and an I/O
 * Scheduler taken from providers. create stores the providers, get resolves them, and newInstance
 * calls the constructor directly.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.adblock.whitelist;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.whitelist.AdBlockWhitelistRepository;

public final class SessionWhitelistModel_Factory implements Factory<SessionWhitelistModel> {
  /**
   * The field name says model, but this provider yields the repository type, which becomes the
   * first constructor argument.
   */
  private final Provider<AdBlockWhitelistRepository> adBlockWhitelistModelProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  public SessionWhitelistModel_Factory(
      Provider<AdBlockWhitelistRepository> adBlockWhitelistModelProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    this.adBlockWhitelistModelProvider = adBlockWhitelistModelProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public SessionWhitelistModel get() {
    // Argument order must match the constructor, repository first and scheduler second; both are
    // resolved anew on every call, with no caching here.
    return newInstance(adBlockWhitelistModelProvider.get(), ioSchedulerProvider.get());
  }

  public static SessionWhitelistModel_Factory create(
      Provider<AdBlockWhitelistRepository> adBlockWhitelistModelProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    return new SessionWhitelistModel_Factory(adBlockWhitelistModelProvider, ioSchedulerProvider);
  }

  public static SessionWhitelistModel newInstance(
      AdBlockWhitelistRepository adBlockWhitelistModel, Scheduler ioScheduler) {
    return new SessionWhitelistModel(adBlockWhitelistModel, ioScheduler);
  }
}
