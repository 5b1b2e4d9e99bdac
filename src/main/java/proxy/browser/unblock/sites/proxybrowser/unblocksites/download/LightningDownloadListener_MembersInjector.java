/*
 * Fills the listener's injected fields from three providers after the object already exists.
 * injectMembers asks each provider for a value only when it runs, in field order, so a provider
 * that builds new objects gives fresh ones on every call. The static inject methods each set one
 * field, so a single field can be filled without an instance of this class.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.download;

import dagger.MembersInjector;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.downloads.DownloadsRepository;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;

/**
 * Sets the three injected fields of a LightningDownloadListener that is already built. The field
 * name downloadsRespository is spelled as the listener declares it.
 */
public final class LightningDownloadListener_MembersInjector implements MembersInjector<LightningDownloadListener> {
  /**
   * These hold providers, not values, so nothing is resolved until injectMembers runs.
   */
  private final Provider<UserPreferences> mUserPreferencesProvider;

  private final Provider<DownloadHandler> mDownloadHandlerProvider;

  private final Provider<DownloadsRepository> downloadsRespositoryProvider;

  public LightningDownloadListener_MembersInjector(
      Provider<UserPreferences> mUserPreferencesProvider,
      Provider<DownloadHandler> mDownloadHandlerProvider,
      Provider<DownloadsRepository> downloadsRespositoryProvider) {
    this.mUserPreferencesProvider = mUserPreferencesProvider;
    this.mDownloadHandlerProvider = mDownloadHandlerProvider;
    this.downloadsRespositoryProvider = downloadsRespositoryProvider;
  }

  public static MembersInjector<LightningDownloadListener> create(
      Provider<UserPreferences> mUserPreferencesProvider,
      Provider<DownloadHandler> mDownloadHandlerProvider,
      Provider<DownloadsRepository> downloadsRespositoryProvider) {
    // Same as calling the constructor with the three providers.
    return new LightningDownloadListener_MembersInjector(mUserPreferencesProvider, mDownloadHandlerProvider, downloadsRespositoryProvider);
  }

  @Override
  public void injectMembers(LightningDownloadListener instance) {
    // The listener's fields are lateinit, so all three writes must happen before any listener
    // method reads them.
    injectMUserPreferences(instance, mUserPreferencesProvider.get());
    injectMDownloadHandler(instance, mDownloadHandlerProvider.get());
    injectDownloadsRespository(instance, downloadsRespositoryProvider.get());
  }

  public static void injectMUserPreferences(LightningDownloadListener instance,
      UserPreferences mUserPreferences) {
    // Writes the field directly, because a Kotlin lateinit property exposes its backing field with
    // the setter's visibility.
    instance.mUserPreferences = mUserPreferences;
  }

  public static void injectMDownloadHandler(LightningDownloadListener instance,
      DownloadHandler mDownloadHandler) {
    instance.mDownloadHandler = mDownloadHandler;
  }

  public static void injectDownloadsRespository(LightningDownloadListener instance,
      DownloadsRepository downloadsRespository) {
    instance.downloadsRespository = downloadsRespository;
  }
}
