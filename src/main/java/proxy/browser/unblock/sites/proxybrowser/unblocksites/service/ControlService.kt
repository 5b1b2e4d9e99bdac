/*
 * A started service that, on an ACTION_START intent, enqueues a one-time InstallAppWorker through
 * WorkManager and then tries to put itself in the foreground with a custom notification whose five
 * click targets open activities built by IntentHelper. An ACTION_STOP intent removes that
 * notification and stops the service. The isRunning flag is set in onStartCommand and cleared in
 * onDestroy, so repeated start intents return early and the worker is enqueued once per service
 * lifetime. getCustomServiceNotification ensures the notification channel exists before building
 * the notification, and uses a plain custom view below Android 12 or a decorated custom view from
 * 12 on.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.InstallAppWorker
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.AnalyticUtils
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.IntentHelper

class ControlService : Service() {

    /**
     * True from the first onStartCommand until onDestroy; it lives only in this instance, so a
     * service recreated in a new process starts at false again.
     */
    private var isRunning = false

    companion object {
        private const val TAG = "ControlService"

        /**
         * The action of start
         */
        const val ACTION_START = "proxy.browser.unblock.sites.proxybrowser.unblocksites.start"

        /**
         * The action of stop
         */
        const val ACTION_STOP = "proxy.browser.unblock.sites.proxybrowser.unblocksites.stop"

        private const val CHANNEL_ID = "ControlServiceChannel"
        /**
         * Fixed ID passed to startForeground; any later notification posted with the same ID
         * replaces this one.
         */
        private const val CONTROL_SERVICE_NOTIFICATION_ID = 10001
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand: ${intent?.action}")
        // Ignore further start commands while already running; a stop command still runs.
        if (isRunning && intent?.action == ACTION_START) return START_STICKY
        // Set for every action, including ACTION_STOP and the null intent a START_STICKY restart
        // delivers, so a later ACTION_START is ignored until onDestroy clears the flag.
        isRunning = true
        // A null or unknown action matches neither branch and only leaves the service running with
        // isRunning set.
        when (intent?.action) {
            ACTION_START -> {
                startInstallAppWorker()
                generateForegroundNotification()
            }
            ACTION_STOP -> {
                // Passing true also removes the notification; stopSelf then ends the service,
                // which leads to onDestroy resetting isRunning.
                stopForeground(true)
                stopSelf()
            }
        }

        return START_STICKY
    }

    private fun startInstallAppWorker() {
        try {
            // Plain enqueue, not unique work, so each call adds another request; only the
            // isRunning check limits this to once per service instance.
            val installWorkRequest = OneTimeWorkRequest.Builder(InstallAppWorker::class.java).build()
            WorkManager.getInstance(this).enqueue(installWorkRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
    }

    /**
     * 创建前台进程
     */
    private fun generateForegroundNotification() {
        Log.d(TAG, "generateForegroundNotification: ")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // From Android 14 on, the service records an analytics event and stops itself instead
            // of calling startForeground, so no notification appears there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                AnalyticUtils.sendEvent("Foreground Service not started", false)
                stopSelf()
                return
            }

            startForeground(CONTROL_SERVICE_NOTIFICATION_ID, getCustomServiceNotification())
        } else {
            // Below Android 8 the service sends itself another ACTION_START; because isRunning is
            // already true, that intent returns at once from onStartCommand.
            val intent = Intent(this, ControlService::class.java)
            intent.action = ControlService.ACTION_START
            startService(intent)
        }
    }

    /**
     * Builds in three steps: ensure the channel on Android 8+, fill a RemoteViews from
     * notification_service with click targets, then wrap it in a builder chosen by Android
     * version.
     */
    fun getCustomServiceNotification(): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d(TAG, "getCustomServiceNotification: >= O")
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.apply {
                createNotificationChannelGroup(
                    NotificationChannelGroup("control_service", "Control Service")
                )
                val notificationChannel = NotificationChannel(
                    CHANNEL_ID,
                    "Service Notifications",
                    NotificationManager.IMPORTANCE_HIGH
                )
                notificationChannel.enableLights(false)
                notificationChannel.lockscreenVisibility = Notification.VISIBILITY_SECRET
                // Creating a channel that already exists keeps its importance and user-changed
                // settings, so rebuilding the notification does not reset them.
                createNotificationChannel(notificationChannel)
            }
        }
        Log.d(TAG, "getCustomServiceNotification: 1")
        val contentView = RemoteViews(packageName, R.layout.notification_service).apply {
            // From Android 12 a PendingIntent must state its mutability; FLAG_UPDATE_CURRENT makes
            // an existing matching PendingIntent take the new intent's extras.
            val pendingIntentFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT // 在12上要加这个
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            // All five use request code 0, so they stay separate only where the IntentHelper
            // intents differ by action, data, type, component or categories.
            val searchPendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                IntentHelper.createServiceSearchIntent(applicationContext),
                pendingIntentFlag
            )
            setOnClickPendingIntent(R.id.rl_search, searchPendingIntent)
            val proxyPendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                IntentHelper.createServiceProxyIntent(applicationContext),
                pendingIntentFlag
            )
            setOnClickPendingIntent(R.id.rl_proxy, proxyPendingIntent)
            val trendsPendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                IntentHelper.createServiceTrendsIntent(applicationContext),
                pendingIntentFlag
            )
            setOnClickPendingIntent(R.id.rl_trends, trendsPendingIntent)
            val clearPendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                IntentHelper.createServiceClearIntent(applicationContext),
                pendingIntentFlag
            )
            setOnClickPendingIntent(R.id.rl_clean, clearPendingIntent)
            val settingsPendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                IntentHelper.createServiceSettingsIntent(applicationContext),
                pendingIntentFlag
            )
            setOnClickPendingIntent(R.id.iv_settings, settingsPendingIntent)
        }

        // Android 12 stops custom content from filling the whole notification, so from S on the
        // same view is wrapped by DecoratedCustomViewStyle for both collapsed and expanded forms.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Log.d(TAG, "getCustomServiceNotification: < S")
            return NotificationCompat.Builder(applicationContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_push_icon)
                .setContent(contentView)
                .build()
        }
        Log.d(TAG, "getCustomServiceNotification: 2")
        return NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_push_icon)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomBigContentView(contentView)
            .setCustomContentView(contentView)
            .build()
    }
}
