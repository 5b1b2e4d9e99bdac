/*
 * Receives Firebase Cloud Messaging pushes and, for messages that carry a notification payload,
 * broadcasts the data entry "server" locally as a new proxy for BrowserActivity. It forwards the
 * value the same way MessagingIntentService does, and it injects its dependencies on every
 * received message.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import javax.inject.Inject;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity.BrowserActivity;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;

public class MessagingService extends FirebaseMessagingService {
    @Inject
    UserPreferences userPreferences;



    @Override
    public void onNewToken( String token) {
        super.onNewToken(token);

    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        ((BrowserApp) this.getApplication()).getApplicationComponent().inject(this);


        // Data-only messages are ignored, yet the server value is read from the data map, not from
        // the notification itself.
        if(message.getNotification() != null) {
            // This is null when the data map has no "server" key, and the null is then sent as
            // EXTRA_PROXY.
            final String server = message.getData().get("server");

            Intent intent = new Intent(BrowserActivity.ACTION_NEW_PROXY);

            // Forward the received server as the new proxy setting.
            intent.putExtra(BrowserActivity.EXTRA_PROXY, server);

            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);


        }
    }
}
