/*
 * Fetches notifications ignoring failures, reschedules only for job id 4202, then reports finished
 * without retry.
 */
package app.launch

import android.app.job.JobParameters
import com.pellador.app.NotifierJob

suspend inline fun NotifierJob.runNotifierJob(params: JobParameters?) {
    runCatching { NotifierScheduler.fetchAndNotify(applicationContext) }
    if (params?.jobId == 4202) NotifierScheduler.scheduleFastJob(applicationContext)
    jobFinished(params, false)
}
