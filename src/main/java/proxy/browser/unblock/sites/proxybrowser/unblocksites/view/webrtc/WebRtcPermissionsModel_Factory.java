/*
 * Dagger's provider for WebRtcPermissionsModel: create() returns one shared factory, and get() and
 * newInstance() call the model's no-argument constructor.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.view.webrtc;

import dagger.internal.Factory;

/**
 * Dagger factory for WebRtcPermissionsModel. Every get() builds a new instance with no grants; the
 * component keeps one.
 */
public final class WebRtcPermissionsModel_Factory implements Factory<WebRtcPermissionsModel> {
  @Override
  public WebRtcPermissionsModel get() {
    return newInstance();
  }

  /**
   * The factory holds no state, so one shared instance serves every caller.
   */
  public static WebRtcPermissionsModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WebRtcPermissionsModel newInstance() {
    return new WebRtcPermissionsModel();
  }

  /**
   * The JVM builds INSTANCE on first use of the holder, without explicit locking.
   */
  private static final class InstanceHolder {
    private static final WebRtcPermissionsModel_Factory INSTANCE = new WebRtcPermissionsModel_Factory();
  }
}
