/*
 * Returns a bitmap for a URL by checking the in-memory cache, then a disk file named by the URL's
 * hash, and only then downloading it. Any failure yields null. A decoded bitmap is downsampled
 * toward targetSize and stored in memory for later calls.
 */
package app.books

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.content.ApiClient
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

internal fun loadBitmap(url: String, targetSize: Int): Bitmap? =
    AppStorage.imageCache.get(url) ?: run {
        // The SHA-1 digest as lowercase hex gives a fixed 40-character file name for any URL.
        val key = MessageDigest.getInstance("SHA-1").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
        val file = File(AppStorage.cacheDir, key)
        if (!file.exists()) {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                connection.connectTimeout = 15_000
                connection.readTimeout = 20_000
                connection.setRequestProperty("User-Agent", "ExampleApp Android")
                // Only the app's own server receives the auth token.
                if (ApiClient.isSiteUrl(url)
                ) ApiClient.authToken?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
                // Non-200 responses return null without creating a cache file, so a later call
                // retries the download.
                if (connection.responseCode != 200) return null
                // Downloading to a temporary name and renaming it afterwards means the exists
                // check never sees a partly written file.
                val tmp = File(AppStorage.cacheDir, "${file.name}.tmp")
                connection.inputStream.use { input -> tmp.outputStream().use { input.copyTo(it) } }
                tmp.renameTo(file)
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                return null
            }
        }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        // Double the sample size until both halved dimensions fall below the target.
        var sample = 1
        // For example, a 3000x2000 image with target 900 stops at sample 2, giving about
        // 1500x1000.
        while (bounds.outWidth / (sample * 2) >= targetSize || bounds.outHeight / (sample * 2) >= targetSize) sample *= 2
        val bitmap = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return null
        // Only successful decodes are cached, keyed by the original URL.
        AppStorage.imageCache.put(url, bitmap)
        bitmap
    }
