/*
 * Schedules reminder broadcasts to ReminderReceiver at a wall-clock time. It prefers exact alarms
 * that also fire while the device is idle, and falls back to inexact ones when exact alarms are
 * not permitted or scheduling throws.
 */
package app.launch

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.pellador.app.ReminderReceiver
import java.util.TimeZone

object ReminderAlarms {
    const val DEFAULT_CODE = 0

    val DEFAULT_MINUTES = listOf (1440, 120, 60)
    val KINSHASA_TZ = TimeZone.getTimeZone("Africa/Kinshasa")

    fun buildPendingIntent(
        context: Context, code: Int,
        title: String?, text: String?,
        link: String?, alarm: Boolean
    ): PendingIntent {

        // The code is both the PendingIntent request code and an extra, so scheduling again with
        // the same code replaces the earlier reminder's alarm and its extras.
        val intent = Intent(context, ReminderReceiver::class.java)
            .putExtra("title", title)
            .putExtra("text", text)
            .putExtra("link", link)
            .putExtra("alarm", alarm)
            .putExtra("code", code)

        return PendingIntent.getBroadcast(
            context, code, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun scheduleReminder(
        ctx: Context, code: Int, time: Long,
        title: String, text: String,
        alarm: Boolean = false
    ) {
        val manager = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // Every reminder carries the /memoire link.
        val pi = buildPendingIntent(
            ctx, code, title, text,
            "/memoire", alarm
        )

        runCatching {
            // From API 31 exact alarms need permission; without it the inexact variant is used
            // instead of letting setExactAndAllowWhileIdle throw.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !manager.canScheduleExactAlarms()) {
                @Suppress("DEPRECATION")
                manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pi)
            } else manager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                time, pi
            )
        }.onFailure {
            // Repli sur une alarme non exacte
            runCatching {
                @Suppress("DEPRECATION")
                manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pi)
            }
        }
    }

    suspend fun load() {}
}
