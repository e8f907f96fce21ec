/*
 * Downloads an update package over HTTP into a temporary file, verifies it and moves it to the
 * destination file. invoke first deletes other files in the destination directory, then retries
 * fetchFile up to four times on IOException and finally calls verifyAndInstall. Each new attempt
 * resumes from the temp file's current length using a Range request. Byte counts, progress and
 * speed go into shared UpdateChecker state as data arrives. Any failure becomes a message in
 * UpdateChecker.errorMessage and a false result.
 */
package app.content

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

class ApkDownloader(
    private val destinationFile: File,
    private val tempFile: File,
    private val url: String,
    private val metadata: JSONObject,
    private val expectedHash: String?,
    private val versionName: String
) : () -> Boolean {
    /**
     * Returns true only after a fetch completes and the hash check passes. Every exception is
     * caught here and turned into false.
     */
    override fun invoke(): Boolean {
        return try {
            cleanOldDownloads()
            // Jusqu'à 4 tentatives de téléchargement, avec une attente croissante
            repeat(4) { attempt ->
                try {
                    fetchFile()
                } catch (error: IOException) {
                    // Attempts are numbered 0 to 3, so only the fourth IOException escapes to the
                    // outer catch.
                    if (attempt == 3) throw error
                    // The pauses grow by 1.5 s each time: 1.5 s, 3 s and then 4.5 s after attempts
                    // 0, 1 and 2.
                    Thread.sleep(1_500L * (attempt + 1))
                    return@repeat
                }
                // This call is outside the inner try, so a hash mismatch is never retried here. It
                // goes straight to the outer catch.
                verifyAndInstall()
                return true
            }
            error("unexpected")
        } catch (error: Exception) {
            // Only the hash-mismatch exception gets the "damaged file" text. HTTP errors, timeouts
            // and any other exception get the "resume" text.
            UpdateChecker.errorMessage.value =
                if (error.message == "empreinte") {
                    "Le fichier reçu est abîmé. Touchez « Réessayer » : il sera téléchargé à nouveau."
                } else {
                    "Connexion interrompue. Touchez « Reprendre » : le téléchargement continue là où il s'est arrêté."
                }
            false
        }
    }

    private fun cleanOldDownloads() {
        // A destination with no parent directory skips cleanup entirely.
        val apkDirectory = destinationFile.parentFile ?: return
        apkDirectory.listFiles()?.forEach { file ->
            if (!file.name.startsWith("pellador-$versionName.apk")) file.delete()
        }
    }

    private fun fetchFile() {
        // The bytes already saved by an earlier attempt or run set the resume point, or 0 when
        // there is no temp file.
        val offset = if (tempFile.exists()) tempFile.length() else 0L
        val connection =
            (URL(url).openConnection() as HttpURLConnection).apply {
                connectTimeout = 15_000
                readTimeout = 30_000
                setRequestProperty("User-Agent", "Pellador Android 1.3.1")
                // RESUME: demande au serveur de ne reprendre qu'à partir de
                // la dernière octet déjà téléchargé.
                if (offset > 0) setRequestProperty("Range", "bytes=$offset-")
            }
        try {
        val responseCode = connection.responseCode
        // Only 200 and 206 are accepted. Any other status becomes an IOException, so invoke
        // retries it.
        if (responseCode !in listOf(HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_PARTIAL)) throw IOException("HTTP $responseCode")
        // A server may ignore Range and answer 200. Then resume is false and the file is rewritten
        // from the start.
        val resume = responseCode == HttpURLConnection.HTTP_PARTIAL && offset > 0
        val announcedSize = connection.contentLengthLong
        UpdateChecker.totalBytes.longValue =
            when {
                // With 206, Content-Length counts only the remaining bytes. For example, a 4 MB
                // offset plus 6 MB announced gives a 10 MB total.
                resume -> announcedSize + offset
                announcedSize > 0 -> announcedSize
                else -> metadata.optLong("size", 0L)
            }
        UpdateChecker.downloadedBytes.longValue = if (resume) offset else 0L
        val buffer = ByteArray(32 * 1024)
        var measureTime = System.currentTimeMillis()
        var measureDownloaded = UpdateChecker.downloadedBytes.longValue
        RandomAccessFile(tempFile, "rw").use { output ->
            if (resume) output.seek(offset) else output.setLength(0L)
            connection.inputStream.use { input ->
                while (true) {
                    val count = input.read(buffer)
                    if (count < 0) break
                    output.write(buffer, 0, count)
                    UpdateChecker.downloadedBytes.longValue += count
                    val downloaded = UpdateChecker.downloadedBytes.longValue
                    val total = UpdateChecker.totalBytes.longValue
                    if (total > 0) {
                        // The fraction is clamped so that a body larger than announced cannot push
                        // progress past 1.
                        UpdateChecker.progress.floatValue = (downloaded.toFloat() / total).coerceIn(0f, 1f)
                    }
                    val now = System.currentTimeMillis()
                    val elapsed = now - measureTime
                    if (elapsed >= 500) {
                        // The speed is in bytes per second over a window of at least 500 ms. For
                        // example, 262144 bytes in 500 ms gives 524288.
                        UpdateChecker.speed.longValue = (downloaded - measureDownloaded) * 1_000 / elapsed
                        measureTime = now
                        measureDownloaded = downloaded
                    }
                }
            }
        }
        } finally {
            // The connection is released even when reading or writing throws.
            connection.disconnect()
        }
    }

    private fun verifyAndInstall() {
        // The Verifying state is set even when no hash was supplied and nothing is checked.
        UpdateChecker.state.value = DownloadState.Verifying
        if (expectedHash != null) {
            val received = UpdateChecker.fileHash(tempFile)
            if (received != expectedHash) {
                // Deleting the bad file makes the next download start from zero instead of
                // resuming damaged bytes.
                tempFile.delete()
                throw IOException("empreinte")
            }
        }
        tempFile.renameTo(destinationFile)
    }
}
