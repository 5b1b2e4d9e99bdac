/*
 * Background service that, on every start command, subscribes to the deferred push manager's work
 * on the IO scheduler and stops itself when that work completes or fails. Results arrive on the
 * main thread. It holds at most one subscription: a new start disposes the previous one, and
 * destruction disposes the current one.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.notifications

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class NotificationService : Service() {

    companion object {
        const val TAG = "NotificationService"
    }

    private var mPushDisposable: Disposable? = null

    /**
     * Obtained at construction with the service as argument; if the manager or its work is null,
     * no subscription is made.
     */
    private var mPushManager: DeferredPushManager? = DeferredPushManager.getInstance(this)

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Drops any earlier run so repeated starts never leave two subscriptions alive.
        mPushDisposable?.dispose()
        mPushDisposable = mPushManager?.work?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(Action {
                    Log.d(TAG, "Push messages sent")
                    stopSelf()
                }, Consumer { error ->
                    error.printStackTrace()
                    stopSelf()
                })
        // Returns the base class's default restart mode.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPushDisposable?.dispose()
    }
}
