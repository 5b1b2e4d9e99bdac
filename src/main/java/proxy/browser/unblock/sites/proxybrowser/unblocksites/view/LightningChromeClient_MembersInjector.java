/*
 * Fills four fields of a LightningChromeClient through Dagger's MembersInjector contract. The
 * constructor, or the static create factory, stores one Provider per dependency. injectMembers
 * then takes a value from each Provider and hands it to a matching static inject method, which
 * assigns it straight to the field. The static inject methods can also be called alone to set one
 * field without the Providers. Nothing is cached here, so each injectMembers call asks every
 * Provider again.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.view;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.favicon.FaviconModel;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.webrtc.WebRtcPermissionsModel;

public final class LightningChromeClient_MembersInjector implements MembersInjector<LightningChromeClient> {
  private final Provider<FaviconModel> faviconModelProvider;
  private final Provider<UserPreferences> userPreferencesProvider;
  private final Provider<WebRtcPermissionsModel> webRtcPermissionsModelProvider;
  private final Provider<Scheduler> diskSchedulerProvider;

  /**
   * Only stores the Providers and calls no get, so building the injector creates none of the
   * dependencies.
   */
  public LightningChromeClient_MembersInjector(Provider<FaviconModel> faviconModelProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<WebRtcPermissionsModel> webRtcPermissionsModelProvider,
      Provider<Scheduler> diskSchedulerProvider) {
    this.faviconModelProvider = faviconModelProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.webRtcPermissionsModelProvider = webRtcPermissionsModelProvider;
    this.diskSchedulerProvider = diskSchedulerProvider;
  }

  public static MembersInjector<LightningChromeClient> create(
      Provider<FaviconModel> faviconModelProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<WebRtcPermissionsModel> webRtcPermissionsModelProvider,
      Provider<Scheduler> diskSchedulerProvider) {
    return new LightningChromeClient_MembersInjector(faviconModelProvider, userPreferencesProvider, webRtcPermissionsModelProvider, diskSchedulerProvider);
  }

  /**
   * The gets run at injection time in a fixed order: favicon model, preferences, WebRTC
   * permissions model, then disk scheduler. If a later get throws, the fields assigned before it
   * stay set. A null instance fails with a NullPointerException at the first assignment.
   */
  @Override
  public void injectMembers(LightningChromeClient instance) {
    injectFaviconModel(instance, faviconModelProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectWebRtcPermissionsModel(instance, webRtcPermissionsModelProvider.get());
    injectDiskScheduler(instance, diskSchedulerProvider.get());
  }

  /**
   * Writes the field directly, so faviconModel in LightningChromeClient must be visible from this
   * package; the same holds for the other three inject methods.
   */
  public static void injectFaviconModel(LightningChromeClient instance, FaviconModel faviconModel) {
    instance.faviconModel = faviconModel;
  }

  public static void injectUserPreferences(LightningChromeClient instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectWebRtcPermissionsModel(LightningChromeClient instance,
      WebRtcPermissionsModel webRtcPermissionsModel) {
    instance.webRtcPermissionsModel = webRtcPermissionsModel;
  }

  /**
   * Which Scheduler lands in diskScheduler depends only on how the Provider passed in was bound,
   * not on anything in this class.
   */
  public static void injectDiskScheduler(LightningChromeClient instance, Scheduler diskScheduler) {
    instance.diskScheduler = diskScheduler;
  }
}
