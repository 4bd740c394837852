/*
 * Posts one low-importance notification titled with the app name, which opens MainActivity when
 * tapped.
 */
package com.quavafen.stepaward.module.notify

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.quavafen.stepaward.R
import com.quavafen.stepaward.module.main.MainActivity

/**
 * Posts the app's notification, which opens the main page.
 */
object NotifyManager {

    private const val CHANNEL_ID = "step_award"
    private const val NOTIFICATION_ID = 1

    fun start(app: Application) {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist from Android 8.0; creating one that already exists keeps the user's
        // settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, app.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        // Request code 0 with an equal intent yields the same PendingIntent on each call;
        // FLAG_IMMUTABLE keeps its intent from being filled in by others.
        val open = PendingIntent.getActivity(
            app, 0, Intent(app, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(app, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notify)
            .setContentTitle(app.getString(R.string.app_name))
            .setContentIntent(open)
            .build()
        // The fixed id makes each start replace the earlier notification instead of adding
        // another.
        manager.notify(NOTIFICATION_ID, notification)
    }
}
