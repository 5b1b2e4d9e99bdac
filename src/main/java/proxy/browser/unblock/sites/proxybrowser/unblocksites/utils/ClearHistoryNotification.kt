/*
 * Posts and removes a single notification whose tap opens BrowserActivity through the intent from
 * BrowserActivity.createClearHistoryIntent. On Android O and later the constructor registers the
 * notification channel before anything else, so show can post to that channel at any time after
 * construction. show and hide both address the notification by the same fixed id.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity.BrowserActivity

class ClearHistoryNotification(private val context: Context, private val notificationManager: NotificationManager) {

    /**
     * Shared by show and hide: a second show replaces the posted notification instead of adding
     * another one, and hide removes it.
     */
    private val clearHistoryNotificationId = 1
    private val channelId = "channel_clear_history"

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        // The channel name shown in system settings is this class's simple name, and vibration is
        // turned off for every notification on the channel.
        val channel = NotificationChannel(channelId, javaClass.simpleName, NotificationManager.IMPORTANCE_DEFAULT)
        channel.enableVibration(false)
        notificationManager.createNotificationChannel(channel)
    }

    fun show() {
        val intent = BrowserActivity.createClearHistoryIntent(context)
        // Android 12 (S) and later require every PendingIntent to declare its mutability, so the
        // immutable flag is set there; earlier versions get no flags.
        val flags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                0
            }
        val pendingIntent =
            PendingIntent.getActivity(context, 0, intent, flags)
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_trash)
            .setContentTitle(context.getString(R.string.clear_history_notification_title))
            .setContentIntent(pendingIntent)
            .setContentText(context.getString(R.string.clear_history_notification_body))
            .setAutoCancel(false)
            .setColor(ThemeUtils.getAccentColor(context))
        val notification = builder.build()
        notificationManager.notify(clearHistoryNotificationId, notification)
    }

    fun hide() {
        notificationManager.cancel(clearHistoryNotificationId)
    }
}
