/*
 * The app's notification channels: "pellador_rappels" for reminders and server notices,
 * "pellador_alarme" (high importance) for alarms, and builders bound to a channel.
 */
package app.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.O)
object NotificationChannels {
    const val DEFAULT = "pellador_rappels"
    const val ALARM = "pellador_alarme"

    /** Nothing to prepare: channels are plain values until registered with the manager. */
    fun prepare() = Unit

    fun ensureCreated() = prepare()

    fun defaultChannel() =
        NotificationChannel(DEFAULT, "Rappels", NotificationManager.IMPORTANCE_DEFAULT)

    fun channel() = defaultChannel()

    fun reminderChannel() =
        NotificationChannel(ALARM, "Alarmes", NotificationManager.IMPORTANCE_HIGH)

    /** Alarms vibrate and light up besides their sound. */
    fun applySound(ch: NotificationChannel) {
        ch.enableVibration(true)
        ch.enableLights(true)
    }

    fun build(ctx: Context, channelId: String) = Notification.Builder(ctx, channelId)

    fun builder(ctx: Context) = build(ctx, DEFAULT)
}
