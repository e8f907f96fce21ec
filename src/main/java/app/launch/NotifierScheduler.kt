/*
 * Polls the server for notifications, posts new unread ones whose link contains /memoire, and
 * drives a temporary fast polling loop. enableFastMode stores a deadline in the "notifier"
 * preferences and schedules a job. Each run of that job calls fetchAndNotify and then
 * scheduleFastJob, which keeps rescheduling only until the deadline passes. The same preferences
 * hold last_id, the highest id seen, which separates new items from handled ones.
 */
package app.launch

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.edit
import app.content.ApiClient
import app.notifications.NotificationChannels
import app.util.JsonUtils
import com.pellador.app.MainActivity
import com.pellador.app.NotifierJob
import com.pellador.app.R

// Exécution en mode "rapide" temporaire (~3h) pour surveiller les notifications.
object NotifierScheduler {

    /**
     * Returns without scheduling once the stored deadline has passed; with no deadline stored, the
     * default 0 makes it always return.
     */
    fun scheduleFastJob(ctx: Context) {
        val prefs = ctx.getSharedPreferences("notifier", Context.MODE_PRIVATE)
        if (System.currentTimeMillis() > prefs.getLong("fast_until", 0L)) return
        runCatching {
            val sched = ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            // Runs 2 to 5 minutes from now on any network; reusing id 4202 replaces a pending job
            // with that id.
            sched.schedule(
                JobInfo.Builder(
                    4202,
                    ComponentName(ctx, NotifierJob::class.java)
                )
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setMinimumLatency(2 * 60_000L)
                    .setOverrideDeadline(5 * 60_000L)
                    .build()
            )
        }
    }

    fun enableFastMode(ctx: Context) {
        ctx.getSharedPreferences("notifier", Context.MODE_PRIVATE).edit {
            putLong(
                "fast_until",
                System.currentTimeMillis() + 3 * 60 * 60_000L
            )
        }
        // The deadline is written first because scheduleFastJob reads it and would otherwise
        // return early.
        scheduleFastJob(ctx)
    }


    suspend fun fetchAndNotify(ctx: Context) {
        if (ApiClient.authToken == null) return
        runCatching {
            ReminderAlarms.load()
        }

        val prefs = ctx.getSharedPreferences("notifier", Context.MODE_PRIVATE)
        val lastId = prefs.getInt("last_id", -1)

        val json = ApiClient.requestJson("app/notifications", false)
        val arr = JsonUtils.jsonArray("items", json)
        val items = (0 until arr.length()).mapNotNull { arr.optJSONObject(it) }

        // With no items the function returns here and last_id stays unchanged.
        val maxId = items.maxOfOrNull { JsonUtils.jsonInt(it, "id", 0) } ?: return
        if (lastId < 0) { // première exécution : pas de flood, on initialise
            prefs.edit { putInt("last_id", maxId) }
            return
        }
        // Keeps unread items newer than last_id whose link contains /memoire, then at most the
        // five highest ids in ascending order; with last_id 2 and ids 3 to 10, it posts 6 through
        // 10.
        val newOnes = items
            .filter { JsonUtils.jsonInt(it, "id", 0) > lastId && !JsonUtils.jsonBool("is_read", it) }
            .filter { (JsonUtils.jsonString("link", it) ?: "").contains("/memoire") }
            .sortedBy { JsonUtils.jsonInt(it, "id", 0) }
            .takeLast(5)

        if (newOnes.isNotEmpty()) {
            val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannels.ensureCreated()
                nm.createNotificationChannel(NotificationChannels.channel())
            }

            newOnes.forEach { n ->
                val intent = Intent(ctx, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("link", JsonUtils.jsonString("link", n) ?: "/notifications")
                // The notification id is the request code, so each notification gets its own
                // PendingIntent with its own link instead of overwriting another's extras.
                val pi = PendingIntent.getActivity(
                    ctx,
                    JsonUtils.jsonInt(n, "id", 0),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    NotificationChannels.builder(ctx) else Notification.Builder(ctx)
                builder.setSmallIcon(R.drawable.ic_stat_leaf)
                    .setContentTitle(JsonUtils.jsonString("title", n))
                    .setContentText(JsonUtils.jsonString("content", n))
                    .setStyle(Notification.BigTextStyle().bigText(JsonUtils.jsonString("content", n)))
                    .setContentIntent(pi)
                    .setAutoCancel(true)
                runCatching {
                    nm.notify(JsonUtils.jsonInt(n, "id", 0), builder.build())
                }
            }
        }

        // last_id advances to maxId even when nothing was posted, so filtered-out or read items
        // are never reconsidered.
        prefs.edit { putInt("last_id", maxId) }
    }
}
