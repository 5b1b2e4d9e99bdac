/*
 * Dagger MembersInjector that fills MessagingIntentService's userPreferences field from a
 * Provider, either through injectMembers or through the static helper.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites;

import dagger.MembersInjector;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;

public final class MessagingIntentService_MembersInjector implements MembersInjector<MessagingIntentService> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public MessagingIntentService_MembersInjector(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<MessagingIntentService> create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new MessagingIntentService_MembersInjector(userPreferencesProvider);
  }

  @Override
  public void injectMembers(MessagingIntentService instance) {
    // get() is called on every injection, so whether each service gets a shared or a fresh
    // UserPreferences depends on how the provider's binding is scoped.
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectUserPreferences(MessagingIntentService instance,
      UserPreferences userPreferences) {
    // The field is assigned directly, so it must stay non-private and in this package.
    instance.userPreferences = userPreferences;
  }
}
