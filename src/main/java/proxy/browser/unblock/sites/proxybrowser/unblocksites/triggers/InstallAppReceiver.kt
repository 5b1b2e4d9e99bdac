package proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.threats.ThreatDetailActivity
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.AnalyticUtils

class InstallAppReceiver : BroadcastReceiver() {
    /**
     * Receives a broadcast about an installed package and shows a notification
     * that lets the user check the package named in the [KEY_PACKAGE_NAME] extra.
     */
    override fun onReceive(context: Context, intent: Intent) {
        Log.d(TAG, "onReceive")
        val action = intent.action

        // The package name is read from the KEY_PACKAGE_NAME extra, not from the intent data. A
        // missing extra is only logged.
        if (action == Intent.ACTION_PACKAGE_ADDED || action == Intent.ACTION_INSTALL_PACKAGE) {
            val packageName = intent.getStringExtra(KEY_PACKAGE_NAME)
            Log.d(TAG, "packageName=$packageName")

            if (packageName != null) {
                try {
                    AnalyticUtils.sendEvent("InstallAppReceiver: show notification")

                    val notificationTitle = context.getString(R.string.new_application)
                    val notificationDescription = context.getString(R.string.check_button)

                    context.applicationContext.showNotification(
                        title = notificationTitle,
                        description = notificationDescription,
                        packageName = packageName
                    )

                } catch (e: Exception) {
                    Log.d(TAG, "" + e.message)
                }
            } else {
                Log.d(TAG, "error parse packageName")
            }

        }
    }

    /**
     * Creates a channel for push notification using Android O.
     *
     */
    private fun NotificationManager.buildChannel() {
        // Below O there are no channels and the channel id given to the builder is ignored.
        // Re-creating an existing channel on each notification does not reset the importance the
        // user chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "PB Install app Notification Channel", NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = "This is used to show notification when new app is installed"
            createNotificationChannel(channel)
        }
    }

    /**
     * Gets the intent that opens the details of the installed package.
     *
     *
     * Used when the user taps on the push notification.
     * Forwards to `ThreatDetailActivity`.
     *
     * @param context that is used to build intent.
     * @return a pending intent that opens the `ThreatDetailActivity`.
     */
    private fun getCheckIntent(context: Context, packageName: String): PendingIntent {
        val notificationIntent = Intent(context, ThreatDetailActivity::class.java).apply {
            flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_FORWARD_RESULT or
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            } else {
                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            }

            // ThreatDetailActivity receives the package under its own key, not this KEY_PACKAGE_NAME.
            this.putExtra(ThreatDetailActivity.KEY_PACKAGE_NAME, packageName)
        }

        // From S a mutability flag must be given or getActivity throws. Request code 0 is shared
        // by every call, so FLAG_UPDATE_CURRENT overwrites the package extra of any pending intent
        // still shown.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        return PendingIntent.getActivity(context, 0, notificationIntent, flag)
    }

    /**
     * Shows a push notification about a newly installed application.
     *
     * @param title for push notification.
     * @param description for push notification.
     * @param packageName of the installed application.
     */
    private fun Context.showNotification(
        channelId: String = CHANNEL_ID,
        title: String,
        description: String,
        packageName: String
    ) {
        // The layout is inflated in this app's package. A tap is handled only through the root
        // view's pending intent, because the builder sets no content intent.
        val customRemoteViews = RemoteViews(this.packageName, R.layout.notification_install_app)

        customRemoteViews.setOnClickPendingIntent(
            R.id.root,
            getCheckIntent(this, packageName)
        )

        val notificationBuilder =
            NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_push_icon)
                .setContentTitle(title)
                .setContentText(description)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCustomHeadsUpContentView(customRemoteViews)
                .setCustomBigContentView(customRemoteViews)
                .setContent(customRemoteViews)


        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.buildChannel()

        // The fixed id makes each new install notification replace the previous one instead of
        // stacking.
        notificationManager.notify(
            INSTALL_APP_NOTIFICATION_ID,
            notificationBuilder.build()
        )
    }

    companion object {
        /**
         * Id of the notification about a newly installed application.
         */
        const val INSTALL_APP_NOTIFICATION_ID = 325
        const val KEY_PACKAGE_NAME = "package_name_info"

        /**
         * Id of the notification channel for install notifications.
         */
        const val CHANNEL_ID = "channel_install"
        const val TAG = "InstallAppReceiver"
    }
}
