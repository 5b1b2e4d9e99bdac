package proxy.browser.unblock.sites.proxybrowser.unblocksites;

/**
 * Automatic BuildConfig
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "proxy.browser.unblock.sites.proxybrowser.unblocksites";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 203;
  public static final String VERSION_NAME = "5.0 RC1";
}
