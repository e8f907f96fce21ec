/*
 * Builds sound effects as PCM samples, writes them as WAV files, and plays named sounds through a
 * SoundPool. synthesize calls a per-sample function, such as one built from chirp and decay.
 * writeWav stores the result. play stays silent until audioManager, soundPool and sounds are set.
 */
package app.books

import android.media.AudioManager
import android.media.SoundPool
import android.os.SystemClock
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.sin

object SoundPlayer {
    var audioManager: AudioManager? = null
    var soundPool: SoundPool? = null
    val sounds = HashMap<String, Int>()
    var lastPlayTime = 0L

    // Linear frequency sweep from f0 to f1 over dur seconds, then a steady tone at f1.
    fun chirp(t: Double, f0: Double, f1: Double, dur: Double): Double {
        // The phase is the integral of frequency f0 + k·t. For example, f0 400 and f1 800 over 0.1
        // s give k = 4000 Hz/s.
        val k = (f1 - f0) / dur
        val tClipped = if (t > dur) dur else t
        // Past dur, the phase continues from its end-of-sweep value at f1, so the waveform has no
        // jump.
        return sin((k * tClipped * tClipped / 2 + f0 * tClipped) * (2 * PI) +
                   if (t > dur) (t - dur) * (f1 * (2 * PI)) else 0.0)
    }
    /**
     * A 2 ms linear rise from 0 to 1, then exponential decay with time constant tau.
     */
    fun decay(age: Double, tau: Double): Double = if (age < 0.002) age / 0.002 else kotlin.math.exp(-(age - 0.002) / tau)

    /**
     * fn takes seconds and should return roughly -1..1. Out-of-range values are
     * clipped to ±32767. For example, 0.5 s gives 22050 samples.
     */
    fun synthesize(duration: Double, fn: (Double) -> Number): ShortArray {
        val sampleRate = 44100.0
        val numSamples = (duration * sampleRate).toInt()
        val samples = ShortArray(numSamples)
        var i = 0
        while (i < numSamples) {
            val t = i / sampleRate
            // Fade out over the last 64 samples.
            val fade = if (i > numSamples - 64) (numSamples - i) / 64.0 else 1.0
            val v = fn(t).toDouble() * fade * 32767
            samples[i] = v.coerceIn(-32767.0, 32767.0).toInt().toShort()
            i++
        }
        return samples
    }

    // Writes 16-bit mono PCM at 44.1 kHz as a WAV file.
    fun writeWav(file: File, samples: ShortArray) {
        val buffer = ByteBuffer.allocate(samples.size * 2).order(ByteOrder.LITTLE_ENDIAN)
        for (s in samples) buffer.putShort(s)
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        // For example, 22050 samples give 44100 data bytes and a RIFF size of 44136.
        header.put("RIFF".toByteArray()).putInt(36 + samples.size * 2)
        header.put("WAVE".toByteArray())
        header.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
        // Byte rate is 88200 and block align is 2 bytes for one 16-bit channel.
        header.putInt(44100).putInt(44100 * 2).putShort(2).putShort(16)
        header.put("data".toByteArray()).putInt(samples.size * 2)
        FileOutputStream(file).use { out ->
            out.write(header.array())
            out.write(buffer.array())
        }
    }

    @JvmStatic
    fun play(name: String, volume: Float) {
        if (!ThemeStore.isDarkMode()) return

        val am = audioManager
        if (am == null || am.ringerMode != AudioManager.RINGER_MODE_NORMAL) return

        // Calls within 45 ms of the last played sound are dropped, except "success". Dropped calls
        // leave lastPlayTime unchanged.
        val now = SystemClock.uptimeMillis()
        if (now - lastPlayTime < 45L && name != "success") return
        lastPlayTime = now

        val id = sounds[name] ?: return
        soundPool?.play(id, volume, volume, 1, 0, 1f)
    }
    @JvmStatic fun playTap() = play("tap", 0.22f)
    /** = playTap, under the name StateToggleAction's Java calls (playTap has no default argument). */
    @JvmStatic fun `playTap$default`() = playTap()
    @JvmStatic fun playPop() = play("pop", 0.26f)
    @JvmStatic fun playToggleOn() = play("pop", 0.26f)
    @JvmStatic fun playSuccess() = play("success", 0.26f)
    @JvmStatic fun playOpen() = play("open", 0.2f)
}
