/*
 * Schedules due-date reminder notifications through ReminderAlarms. The chosen days and hour live
 * in the vrm_rem preferences. scheduleReminders first cancels every alarm id saved by its previous
 * call, then schedules one alarm per due date and chosen day, and saves the new ids so the next
 * call can cancel them.
 */
package app.tutoring

import android.app.AlarmManager
import android.content.Context
import app.launch.ReminderAlarms
import java.util.Calendar

object ReminderScheduler {
    // Paliers proposés : (jours avant, libellé affiché)
    val dayOptions: List<Pair<Int, String>> = listOf(
        7 to "7 jours avant",
        3 to "3 jours avant",
        1 to "La veille",
        0 to "Le jour même",
    )

    // Code d'échéance -> (libellé, date d'échéance), mis à jour à chaque planification.
    private var lastDates: Map<String, Pair<String, String>> = emptyMap()
    /** The last planned due dates, for the settings actions that plan them again (ReminderDaysAction). */
    val scheduleMap get() = lastDates
    fun schedule(ctx: Context, dates: Map<String, Pair<String, String>>) = scheduleReminders(ctx, dates)

    fun getReminderDays(ctx: Context): Set<Int> {
        val stored = ctx.getSharedPreferences("vrm_rem", 0).getStringSet("days", setOf("7", "3", "1", "0"))
        // A missing key yields all four options, and stored entries that are not integers are
        // dropped.
        return stored!!.mapNotNull { it.toIntOrNull() }.toSet()
    }

    /**
     * Programme, selon les réglages enregistrés, une notification pour chaque
     * échéance et chaque palier choisi (7 jours avant, 3 jours avant, la veille,
     * le jour même) à l'heure de rappel choisie. Les anciennes notifications de
     * Mémoire sont d'abord annulées.
     */
    fun scheduleReminders(ctx: Context, dates: Map<String, Pair<String, String>>) {
        lastDates = dates
        val prefs = ctx.getSharedPreferences("vrm_rem", 0)
        val old = prefs.getStringSet("codes", emptySet())!!
        for (code in old) code.toIntOrNull()?.let {
            val alarms = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarms.cancel(ReminderAlarms.buildPendingIntent(ctx, it, null, null, null, false))
        }
        val now = System.currentTimeMillis()
        val hour = prefs.getInt("hour", 8)
        val codes = mutableSetOf<String>()
        for ((code, obj) in dates) {
            val (label, dueDate) = obj
            for (days in getReminderDays(ctx)) {
                val cal = CoachScreens.toCalendar(hour, dueDate) ?: continue
                // Moves the reminder back by the chosen number of days; times already past are
                // skipped and not recorded.
                cal.add(Calendar.DAY_OF_YEAR, -days)
                val at = cal.timeInMillis
                if (at <= now) continue
                // The id is a hash of the code and the day, so rescheduling the same pair reuses
                // the same id; for example, code A with 3 days hashes "vrm:A@3".
                val nid = "vrm:$code@$days".hashCode()
                codes.add(nid.toString())
                // Title wording: 0 gives aujourd'hui, 1 gives demain, and 7 gives dans 7 jours.
                val when_ = when (days) {
                    0 -> "aujourd'hui"
                    1 -> "demain"
                    else -> "dans $days jours"
                }
                ReminderAlarms.scheduleReminder(
                    ctx, nid, at,
                    "Quilora Mémoire : $label $when_",
                    "Échéance le ${CoachScreens.formatDate(dueDate)}. Ouvrez l'application pour avancer.",
                    days == 0
                )
            }
        }
        prefs.edit().putStringSet("codes", codes).apply()
    }
}
