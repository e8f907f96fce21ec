/*
 * Records a voice note from the microphone to an AAC file in the app cache and exposes recording,
 * elapsed seconds and input level as Compose state. start configures and launches MediaRecorder
 * and posts a once-per-second ticker on the main thread. stop ends the take and hands back the
 * file, or null when it lasted under 900 ms or failed, and reset discards everything. The recorder
 * is released only in stop or reset.
 */
package app.tutoring

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.books.SoundPlayer
import app.books.showMessage
import java.io.File

class VoiceRecorder(private val context: Context) {
    private val recording = mutableStateOf(false)
    private val elapsed = mutableIntStateOf(0)
    private val level = mutableFloatStateOf(0f)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The first run comes straight from start via post, so elapsed reads 1 at once and then rises
     * each second; 3.5 s into a take it shows 4.
     */
    private val ticker = object : Runnable {
        override fun run() {
            if (!recording.value) return
            elapsed.intValue += 1
            // amplitude normalisée (0..1)
            val amp = try { recorder?.maxAmplitude?.toFloat() ?: 0f } catch (_: Exception) { 0f }
            // Scales the peak amplitude so that 8000 gives 0.5 and anything above 16000 caps at 1.
            level.floatValue = minOf(1f, amp / 16000f)
            if (recording.value) handler.postDelayed(this, 1000)
        }
    }
    private var recorder: MediaRecorder? = null
    private var outputFile: File? = null
    private var startTime = 0L

    fun isRecording(): Boolean = recording.value
    fun getElapsed(): Int = elapsed.intValue
    fun getLevel(): Float = level.floatValue

    fun start() {
        runCatching {
            // Fichier dans le cache privé
            val file = File(context.cacheDir, "voice-${System.currentTimeMillis()}.m4a")
            val mr = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context) else MediaRecorder()
            try {
            // MediaRecorder needs this order: source, then format, then encoder settings and
            // output file, then prepare before start.
            mr.setAudioSource(MediaRecorder.AudioSource.MIC)
            mr.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mr.setAudioEncodingBitRate(48_000)
            mr.setAudioSamplingRate(44_100)
            mr.setMaxDuration(300_000) // 5 min max
            mr.setOutputFile(file.path)
            mr.prepare()
            mr.start()
            } catch (e: Exception) { runCatching { mr.release() }; throw e }
            // State is assigned only after start succeeds, so a throw anywhere above leaves
            // recording false.
            recorder = mr
            outputFile = file
            startTime = System.currentTimeMillis()
            elapsed.intValue = 0
            recording.value = true
            SoundPlayer.playTap()
            handler.post(ticker)
        }.onFailure { showMessage("Micro indisponible."); reset() }
    }

    /** Arrête l'enregistrement et renvoie le fichier, sauf note trop courte. */
    fun stop(): File? {
        val mr = recorder ?: return null
        handler.removeCallbacks(ticker)
        // stop throws when no valid audio was captured; that failure is kept so the file is
        // discarded below.
        val ok = runCatching { mr.stop() }.isSuccess
        runCatching { mr.release() }
        recorder = null
        recording.value = false
        val duration = System.currentTimeMillis() - startTime
        if (duration < 900 || !ok) {
            outputFile?.delete()
            showMessage("Note trop courte : maintenez l'enregistrement un peu plus.")
            return null
        }
        return outputFile
    }

    /** Annule et supprime tout enregistrement en cours. Sûr à appeler à tout moment. */
    fun reset() {
        handler.removeCallbacks(ticker)
        recorder?.let { mr ->
            runCatching { mr.stop() }
            runCatching { mr.release() }
        }
        recorder = null
        recording.value = false
        outputFile?.delete()
        outputFile = null
    }
}
