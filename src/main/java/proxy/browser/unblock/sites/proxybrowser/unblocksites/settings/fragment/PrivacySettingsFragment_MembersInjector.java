/*
 * Fills the four lateinit fields of PrivacySettingsFragment from four providers, in the order
 * history repository, user preferences, database scheduler, main scheduler. Each injectMembers
 * call asks every provider for an instance. The static setters assign one field each, so a caller
 * holding ready instances can set a field without a provider.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.history.HistoryRepository;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;

/**
 * Sets the four injected fields of a PrivacySettingsFragment. The two Scheduler providers share one
 * type and are told apart only by position.
 */
public final class PrivacySettingsFragment_MembersInjector implements MembersInjector<PrivacySettingsFragment> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Swapping this with mainSchedulerProvider still compiles, since both have the same type.
   * clearHistory would then delete on the main scheduler and report on the other.
   */
  private final Provider<Scheduler> databaseSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public PrivacySettingsFragment_MembersInjector(
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Scheduler> databaseSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.databaseSchedulerProvider = databaseSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  public static MembersInjector<PrivacySettingsFragment> create(
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Scheduler> databaseSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    // Arguments go to the constructor in the same order, so the two Scheduler providers keep their
    // roles only if callers pass the database one first.
    return new PrivacySettingsFragment_MembersInjector(historyRepositoryProvider, userPreferencesProvider, databaseSchedulerProvider, mainSchedulerProvider);
  }

  @Override
  public void injectMembers(PrivacySettingsFragment instance) {
    injectHistoryRepository(instance, historyRepositoryProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectDatabaseScheduler(instance, databaseSchedulerProvider.get());
    injectMainScheduler(instance, mainSchedulerProvider.get());
  }

  public static void injectHistoryRepository(PrivacySettingsFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }

  public static void injectUserPreferences(PrivacySettingsFragment instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  /**
   * Sets the scheduler that clearHistory uses for subscribeOn.
   */
  public static void injectDatabaseScheduler(PrivacySettingsFragment instance,
      Scheduler databaseScheduler) {
    instance.databaseScheduler = databaseScheduler;
  }

  /**
   * Sets the scheduler that clearHistory uses for observeOn.
   */
  public static void injectMainScheduler(PrivacySettingsFragment instance,
      Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }
}
