/*
 * Adapts one broadcast action to an RxJava Observable. Each subscriber gets its own receiver,
 * which is also its Disposable, so disposing and unregistering are one step. The receiver is
 * registered on the application context as not exported, so broadcasts from other apps don't reach
 * it.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.rx

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.core.content.ContextCompat

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Emits every broadcast of [action]. The receiver is registered on subscribe and unregistered on
 * dispose; the stream never completes by itself.
 */
class BroadcastReceiverObservable(
    private val action: String,
    private val application: Application
) : Observable<Intent>() {

    override fun subscribeActual(observer: Observer<in Intent>) {
        val receiver = ReceiverDisposable(observer, application)
        // onSubscribe comes before registering, so a subscriber that disposes right away never has
        // a receiver registered.
        observer.onSubscribe(receiver)
        if (receiver.isDisposed) return
        ContextCompat.registerReceiver(
            application, receiver, IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    private class ReceiverDisposable(
        private val observer: Observer<in Intent>,
        private val application: Application
    ) : BroadcastReceiver(), Disposable {

        private val disposed = AtomicBoolean(false)

        override fun onReceive(context: Context, intent: Intent) {
            // Drops an intent that arrives between dispose and the actual unregister.
            if (!isDisposed) observer.onNext(intent)
        }

        override fun dispose() {
            // compareAndSet lets only the first of several dispose calls unregister, even when
            // they come from different threads.
            if (disposed.compareAndSet(false, true)) {
                try {
                    application.unregisterReceiver(this)
                } catch (exception: IllegalArgumentException) {
                    // Disposed before it was registered.
                }
            }
        }

        override fun isDisposed() = disposed.get()
    }
}
