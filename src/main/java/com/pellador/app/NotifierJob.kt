/*
 * The JobService behind jobs 4201 (every 15 minutes while signed in) and 4202 (fast mode): each run
 * fetches the server's notifications in the background and reports itself finished.
 */
package com.pellador.app

import android.app.job.JobParameters
import android.app.job.JobService
import app.launch.runNotifierJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class NotifierJob : JobService() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onStartJob(params: JobParameters?): Boolean {
        scope.launch { runNotifierJob(params) }
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean = true

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
