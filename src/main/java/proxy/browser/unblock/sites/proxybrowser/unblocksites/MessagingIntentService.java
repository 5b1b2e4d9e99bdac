/*
 * Turns a started intent carrying a "server" extra into a local ACTION_NEW_PROXY broadcast for
 * BrowserActivity. Its dependencies are injected through the application component in onCreate,
 * which runs before any intent is handled.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import javax.inject.Inject;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity.BrowserActivity;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences;

public class MessagingIntentService extends IntentService {

    @Inject
    UserPreferences userPreferences;

    public MessagingIntentService() {
        // The string only names the worker thread, and IntentService handles queued intents one at
        // a time on that thread.
        super("Service");

    }
    @Override
    public void onCreate() {
        super.onCreate();
        ((BrowserApp) this.getApplication()).getApplicationComponent().inject(this);
    }
    @Override
    protected void onHandleIntent(Intent intent) {

        // This is null when the extra is absent, and the null is then passed on unchanged as
        // EXTRA_PROXY.
        String server = intent.getStringExtra("server");

        Intent proxySettingsIntent = new Intent(BrowserActivity.ACTION_NEW_PROXY);

        // Forward the received server as the new proxy setting.
        proxySettingsIntent.putExtra(BrowserActivity.EXTRA_PROXY, server);

        LocalBroadcastManager.getInstance(this).sendBroadcast(proxySettingsIntent);
    }
}
