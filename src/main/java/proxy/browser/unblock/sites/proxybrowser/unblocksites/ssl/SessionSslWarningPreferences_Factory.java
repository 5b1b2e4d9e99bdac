/*
 * Supplies SessionSslWarningPreferences to Dagger through its no-argument constructor. The class
 * needs no providers, so get() and newInstance() build it the same way.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.ssl;

import dagger.internal.Factory;

/**
 * Dagger factory for SessionSslWarningPreferences. Every get() builds a new, empty instance, so the
 * remembered choices are shared only through the component's single instance.
 */
public final class SessionSslWarningPreferences_Factory implements Factory<SessionSslWarningPreferences> {
  @Override
  public SessionSslWarningPreferences get() {
    return newInstance();
  }

  /**
   * The factory holds no state, so one shared instance serves every caller.
   */
  public static SessionSslWarningPreferences_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionSslWarningPreferences newInstance() {
    return new SessionSslWarningPreferences();
  }

  /**
   * The JVM initializes this holder once, on the first create() call, so INSTANCE is made lazily
   * and without locking.
   */
  private static final class InstanceHolder {
    private static final SessionSslWarningPreferences_Factory INSTANCE = new SessionSslWarningPreferences_Factory();
  }
}
