/*
 * Relays any broadcast it receives to MessagingIntentService, copying all of its extras so the
 * service can read "server".
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MessagingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, MessagingIntentService.class);
        serviceIntent.putExtras(intent);
        context.startService(serviceIntent);
    }
}
