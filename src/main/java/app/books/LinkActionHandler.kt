/*
 * Runs one fixed action, picked by an integer code, when invoked as a no-argument callback. The
 * action opens a system setting, starts an update install, opens a web page or support chat, or
 * shows a time picker.
 */
package app.books

import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.content.SessionManager
import app.content.UpdateChecker
import app.tutoring.LoadingState
import app.tutoring.ScheduleTimePicker

internal class LinkActionHandler(private val context: Context, private val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            // Opens the system screen that lets this app install packages.
            0 -> runCatching {
                // FLAG_ACTIVITY_NEW_TASK lets the settings screen start even when the context is
                // not an Activity, and runCatching drops any failure to start it.
                context.startActivity(
                    Intent(
                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + context.packageName)
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            1 -> UpdateChecker.installUpdate(context)
            2 -> TutoratUi.openUrl(context, "https://www.edulia.example/espace-tuteur")
            3 -> TutoratUi.openUrl(context, "https://www.edulia.example/espace-tuteur/tps")
            4 -> TutoratUi.openUrl(context, "https://www.edulia.example/aide/apprenant.html")
            5 -> TutoratUi.openUrl(context, "https://www.edulia.example/cgu")
            // The chat link ends with the support number read from SessionManager when the handler
            // runs, so it always reflects the latest value.
            6 -> TutoratUi.openUrl(context, "https://wa.me/" + SessionManager.supportWhatsapp.value)
            // Opens a 24-hour time picker that starts at 06:00, with ScheduleTimePicker receiving
            // the chosen time.
            7 -> TimePickerDialog(context, ScheduleTimePicker(context), 6, 0, true).show()
            8 -> TutoratUi.openUrl(context, "https://www.edulia.example/memoire/conditions")
            else -> {
                // Any code outside 0 to 8 first clears the loading state, then opens the same
                // support chat as code 6.
                LoadingState.setLoading(false)
                TutoratUi.openUrl(context, "https://wa.me/" + SessionManager.supportWhatsapp.value)
            }
        }
    }
}
