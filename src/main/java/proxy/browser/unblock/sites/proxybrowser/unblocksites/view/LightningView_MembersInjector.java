/*
 * Injects five dependencies into a LightningView: user preferences, a dialog builder, proxy
 * utilities and two Schedulers. The injector holds one Provider per field, set through the
 * constructor or create. injectMembers calls each Provider's get and passes the result to a static
 * inject method that assigns the field directly. Both Schedulers share the type Scheduler, so they
 * are told apart only by wiring: databaseSchedulerProvider feeds databaseScheduler and
 * mainSchedulerProvider feeds mainScheduler.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.view;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.dialog.LightningDialogBuilder;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.ProxyUtils;

public final class LightningView_MembersInjector implements MembersInjector<LightningView> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<LightningDialogBuilder> dialogBuilderProvider;

  private final Provider<ProxyUtils> proxyUtilsProvider;

  private final Provider<Scheduler> databaseSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  /**
   * Argument order matters because the last two parameters are both Provider of Scheduler.
   * Swapping them still compiles, but sends the main Scheduler into databaseScheduler and the
   * reverse.
   */
  public LightningView_MembersInjector(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<LightningDialogBuilder> dialogBuilderProvider,
      Provider<ProxyUtils> proxyUtilsProvider,
      Provider<Scheduler> databaseSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.dialogBuilderProvider = dialogBuilderProvider;
    this.proxyUtilsProvider = proxyUtilsProvider;
    this.databaseSchedulerProvider = databaseSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  public static MembersInjector<LightningView> create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<LightningDialogBuilder> dialogBuilderProvider,
      Provider<ProxyUtils> proxyUtilsProvider,
      Provider<Scheduler> databaseSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new LightningView_MembersInjector(userPreferencesProvider, dialogBuilderProvider, proxyUtilsProvider, databaseSchedulerProvider, mainSchedulerProvider);
  }

  /**
   * Fields are filled in a fixed order, preferences first and the main scheduler last. A get that
   * throws stops the sequence, so earlier fields stay assigned and later ones keep their prior
   * values.
   */
  @Override
  public void injectMembers(LightningView instance) {
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectDialogBuilder(instance, dialogBuilderProvider.get());
    injectProxyUtils(instance, proxyUtilsProvider.get());
    injectDatabaseScheduler(instance, databaseSchedulerProvider.get());
    injectMainScheduler(instance, mainSchedulerProvider.get());
  }

  public static void injectUserPreferences(LightningView instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectDialogBuilder(LightningView instance,
      LightningDialogBuilder dialogBuilder) {
    instance.dialogBuilder = dialogBuilder;
  }

  public static void injectProxyUtils(LightningView instance, ProxyUtils proxyUtils) {
    instance.proxyUtils = proxyUtils;
  }

  /**
   * A plain field write with no null check, so passing null leaves databaseScheduler null; the
   * other setters behave the same way.
   */
  public static void injectDatabaseScheduler(LightningView instance, Scheduler databaseScheduler) {
    instance.databaseScheduler = databaseScheduler;
  }

  public static void injectMainScheduler(LightningView instance, Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }
}
