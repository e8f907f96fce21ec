/*
 * Turns a broadcast carrying code, title, text, link and alarm extras into a local notification.
 * Tapping the notification opens MainActivity with the link in the "link" extra, which
 * MainActivity.handleIntent treats as a deep link. On Android 8+ both channels are registered
 * first, and the alarm channel is given the alarm ringtone. The same code serves as the
 * notification id and the PendingIntent request code, so a rebroadcast with that code replaces the
 * earlier notification.
 */
package com.pellador.app

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import app.launch.ReminderAlarms
import app.notifications.NotificationChannels

/**
 * Affiche une notification locale pour un rappel ou une alarme.
 */
class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
        // A missing code defaults to 0, so all such broadcasts share one notification slot.
        val code = intent.getIntExtra("code", 0)
        // Defaults keep the notification valid: the title "Pellador", an empty body and the root
        // link "/".
        val title = intent.getStringExtra("title") ?: "Pellador"
        val body = intent.getStringExtra("text").orEmpty()
        val link = intent.getStringExtra("link") ?: "/"
        val isAlarm = intent.getBooleanExtra("alarm", false)
        // Android 8+ exige un canal ; choisi selon le type de rappel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            NotificationChannels.prepare()
            nm.createNotificationChannel(NotificationChannels.defaultChannel())
            NotificationChannels.prepare()
            // Alarme : son d'alarme.
            nm.createNotificationChannel(NotificationChannels.reminderChannel().apply {
                // The sound must be set before the channel is created, because a created channel
                // keeps its own sound. It uses the ALARM usage so it follows the alarm volume.
                setSound(
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM),
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
                NotificationChannels.applySound(this)
            })
        }
        // NEW_TASK is required to start an activity from a receiver context. CLEAR_TOP removes
        // activities stacked above an existing MainActivity in that task.
        val open = Intent(ctx, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("link", link)
        // FLAG_UPDATE_CURRENT replaces the extras of a pending intent that already exists for this
        // code, so the newest link wins. FLAG_IMMUTABLE is required from Android 12.
        val pi = PendingIntent.getActivity(
            ctx, code, open,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Alarm broadcasts use "pellador_alarme" and others use "pellador_rappels". Below Android 8
        // the plain builder takes no channel, so the id goes unused.
        val channel = if (isAlarm) "pellador_alarme" else "pellador_rappels"
        val n = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            NotificationChannels.build(ctx, channel)
        else @Suppress("DEPRECATION") Notification.Builder(ctx))
            .setSmallIcon(R.drawable.ic_stat_pellador)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(Notification.BigTextStyle().bigText(body))
            .setContentIntent(pi)
            .setAutoCancel(true)
            .setCategory(if (isAlarm) Notification.CATEGORY_ALARM else Notification.CATEGORY_REMINDER)
        // Pas de permission → silencieux
        runCatching {
            (ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(code, n.build())
        }
        // Rappel quotidien : annule l'alarme programmée correspondante.
        if (code == 9190000) {
            ctx.getSharedPreferences("rappels", Context.MODE_PRIVATE)
                .getBoolean("daily", true)
            val am = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // AlarmManager.cancel matches alarms by intent equality, so this removes the alarm
            // scheduled with the pending intent that ReminderAlarms builds for code 9190000.
            am.cancel(ReminderAlarms.buildPendingIntent(ctx, 9190000, null, null, null, false))
        }
    }
}
