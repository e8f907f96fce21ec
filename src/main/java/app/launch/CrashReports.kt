/*
 * Uploads the crash report that a previous launch left behind; the uploader deletes it once sent.
 */
package app.launch

import java.io.File

object CrashReports {
    suspend fun process(file: File) = CrashReportUploader(file).upload()
}
