/*
 * Saves each uncaught exception as a crash report, ignoring save failures, then passes it to the
 * previous handler, if one was given.
 */
package app.launch

import app.util.JsonUtils
import com.pellador.app.PelladorApp

class CrashReportHandler(
    private val app: PelladorApp,
    private val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Enregistrer le crash, puis laisser le gestionnaire par défaut le traiter
        runCatching { JsonUtils.saveCrashReport(app, e) }
        defaultHandler?.uncaughtException(t, e)
    }
}
