/*
 * Supplies NoOpAdBlocker instances to the dependency graph; get() only delegates to newInstance().
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.adblock;

import dagger.internal.Factory;

/**
 * Dagger factory for NoOpAdBlocker. Every get() builds a new instance; the component keeps one.
 */
public final class NoOpAdBlocker_Factory implements Factory<NoOpAdBlocker> {
  @Override
  public NoOpAdBlocker get() {
    return newInstance();
  }

  /**
   * The factory holds no state, so one shared instance serves every caller.
   */
  public static NoOpAdBlocker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoOpAdBlocker newInstance() {
    return new NoOpAdBlocker();
  }

  /**
   * The JVM loads this holder class only on the first create() call, so the shared factory is
   * built lazily and exactly once without explicit locking.
   */
  private static final class InstanceHolder {
    private static final NoOpAdBlocker_Factory INSTANCE = new NoOpAdBlocker_Factory();
  }
}
