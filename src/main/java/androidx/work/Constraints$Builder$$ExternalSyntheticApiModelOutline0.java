/*
 * Static helpers that each either build one Android platform object from their arguments or make
 * one platform call or field write, passing values through unchanged. They keep no state and need
 * no call order; two have empty bodies and do nothing.
 */
package androidx.work;

import android.app.Notification;
import android.app.job.JobInfo;
import android.media.MediaCodec;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.net.Uri;
import android.view.WindowManager;

import androidx.work.impl.foreground.SystemForegroundService;

import dalvik.system.DelegateLastClassLoader;

public final /* synthetic */ class Constraints$Builder$$ExternalSyntheticApiModelOutline0 {
    /**
     * The flags reach the JobInfo.TriggerContentUri constructor as given, with no check here.
     */
    public static /* synthetic */ JobInfo.TriggerContentUri m(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    /**
     * Argument order matches the Pattern constructor: the encrypted block count comes first, then
     * the skipped block count.
     */
    public static /* synthetic */ MediaCodec.CryptoInfo.Pattern m(int blocksToEncrypt, int blocksToSkip) {
        return new MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip);
    }

    public static /* synthetic */ NetworkEvent.Builder m() {
        return new NetworkEvent.Builder();
    }

    public static /* synthetic */ PlaybackMetrics.Builder m_3() {
        return new PlaybackMetrics.Builder();
    }

    public static /* synthetic */ PlaybackStateEvent.Builder m_4() {
        return new PlaybackStateEvent.Builder();
    }

    /**
     * The returned loader looks in classPath before it asks classLoader.
     */
    public static /* synthetic */ DelegateLastClassLoader m(String classPath, ClassLoader classLoader) {
        return new DelegateLastClassLoader(classPath, classLoader);
    }

    public static /* synthetic */ void m_5() {
    }

    /**
     * The mode is stored directly on layoutParams without validation, so any int is accepted.
     */
    public static /* synthetic */ void m(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }

    /**
     * Passes the foreground service type to startForeground along with the id and notification.
     */
    public static /* synthetic */ void m(SystemForegroundService systemForegroundService, int id, Notification notification, int foregroundServiceType) {
        systemForegroundService.startForeground(id, notification, foregroundServiceType);
    }

    public static /* synthetic */ void m$1() {
    }
}
