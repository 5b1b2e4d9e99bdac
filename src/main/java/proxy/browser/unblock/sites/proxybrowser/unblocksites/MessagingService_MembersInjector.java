/*
 * Dagger MembersInjector for MessagingService; it holds a UserPreferences provider and assigns the
 * provider's result to the service's field on each injectMembers call.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites;

import dagger.MembersInjector;

import javax.inject.Provider;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;

public final class MessagingService_MembersInjector implements MembersInjector<MessagingService> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public MessagingService_MembersInjector(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<MessagingService> create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new MessagingService_MembersInjector(userPreferencesProvider);
  }

  @Override
  public void injectMembers(MessagingService instance) {
    // Each get() may return a new instance unless the binding is scoped.
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectUserPreferences(MessagingService instance,
      UserPreferences userPreferences) {
    // The field is written directly, so it must remain package-visible.
    instance.userPreferences = userPreferences;
  }
}
