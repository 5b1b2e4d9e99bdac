/*
 * Writes the preferences and the two schedulers into a ReadingActivity from three providers,
 * asking each provider again on every injectMembers call. ReadingActivity reads the preferences
 * right after injection in onCreate, so all three fields have to be set before that.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.reading.activity;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;

/**
 * Sets the three injected fields of a ReadingActivity. mNetworkScheduler and mMainScheduler share
 * one type; swapping them still compiles but fetches pages on the main thread.
 */
public final class ReadingActivity_MembersInjector implements MembersInjector<ReadingActivity> {
  private final Provider<UserPreferences> mUserPreferencesProvider;

  /**
   * Must hand out a background scheduler, because ReadingActivity runs the blocking page download
   * on it.
   */
  private final Provider<Scheduler> mNetworkSchedulerProvider;

  /**
   * Must hand out the main-thread scheduler, since the results are written into views.
   */
  private final Provider<Scheduler> mMainSchedulerProvider;

  public ReadingActivity_MembersInjector(
      Provider<UserPreferences> mUserPreferencesProvider,
      Provider<Scheduler> mNetworkSchedulerProvider,
      Provider<Scheduler> mMainSchedulerProvider) {
    this.mUserPreferencesProvider = mUserPreferencesProvider;
    this.mNetworkSchedulerProvider = mNetworkSchedulerProvider;
    this.mMainSchedulerProvider = mMainSchedulerProvider;
  }

  public static MembersInjector<ReadingActivity> create(
      Provider<UserPreferences> mUserPreferencesProvider,
      Provider<Scheduler> mNetworkSchedulerProvider,
      Provider<Scheduler> mMainSchedulerProvider) {
    return new ReadingActivity_MembersInjector(mUserPreferencesProvider, mNetworkSchedulerProvider, mMainSchedulerProvider);
  }

  @Override
  public void injectMembers(ReadingActivity instance) {
    // None of the three setters reads another field, so their order does not matter.
    injectMUserPreferences(instance, mUserPreferencesProvider.get());
    injectMNetworkScheduler(instance, mNetworkSchedulerProvider.get());
    injectMMainScheduler(instance, mMainSchedulerProvider.get());
  }

  public static void injectMUserPreferences(ReadingActivity instance,
      UserPreferences mUserPreferences) {
    // These are direct field writes, so the lateinit fields must stay visible to this package.
    instance.mUserPreferences = mUserPreferences;
  }

  public static void injectMNetworkScheduler(ReadingActivity instance,
      Scheduler mNetworkScheduler) {
    instance.mNetworkScheduler = mNetworkScheduler;
  }

  public static void injectMMainScheduler(ReadingActivity instance, Scheduler mMainScheduler) {
    instance.mMainScheduler = mMainScheduler;
  }
}
