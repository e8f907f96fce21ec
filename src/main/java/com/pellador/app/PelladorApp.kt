/*
 * Sets up process-wide state before any activity runs. It chains a crash handler, restores the API
 * token and cache folder, and loads the cached user. It applies the theme and sound preferences,
 * synthesizes the UI sounds, records network state and processes any leftover crash file. The
 * state lives in fields of shared objects such as ApiClient, SessionManager, ThemeStore and
 * SoundPlayer. The order matters: the token is read before the session, because the cached user is
 * restored only when a token exists.
 */
package com.pellador.app

import android.app.Application
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.books.AppStorage
import app.books.ThemeStore
import app.content.ApiClient
import app.content.SessionManager
import app.content.AppUtils
import app.launch.CrashReportHandler
import app.launch.CrashReports
import app.launch.NetworkStateCallback
import java.io.File
import java.net.CookieHandler
import java.net.CookieManager
import kotlin.math.PI
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

class PelladorApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // The instance is assigned first so that code reached during start-up can use it. Reading
        // the lateinit field before this point throws.
        instance = this
        // Intercepteur global des exceptions non capturées, chaîné au précédent
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // The previous handler is passed along so CrashReportHandler can delegate to it.
        Thread.setDefaultUncaughtExceptionHandler(CrashReportHandler(this, previous))
        // Persistance du jeton de session + son chargement au démarrage
        ApiClient.prefs = getSharedPreferences("api", Context.MODE_PRIVATE)
        // The token is null if none was ever stored, which makes the session below start empty.
        ApiClient.authToken = ApiClient.prefs.getString("token", null)
        // Dossier du cache de l'API
        ApiClient.cacheDir = File(filesDir, "api-cache").apply { mkdirs() }
        // Gestion des cookies de session en mémoire
        if (CookieHandler.getDefault() == null) CookieHandler.setDefault(CookieManager())
        // Identité en cache, relue seulement si un jeton existe
        SessionManager.prefs = getSharedPreferences("session", Context.MODE_PRIVATE)
        // Cached JSON that fails to parse yields a null user instead of crashing start-up.
        SessionManager.currentUser =
            if (ApiClient.authToken != null)
                SessionManager.prefs.getString("me", null)
                    ?.let { runCatching { AppUtils.parseUser(JSONObject(it)) }.getOrNull() }
            else null
        // When the API reports an unauthorized response, SessionManager.clear runs, so a rejected
        // token drops the cached identity.
        ApiClient.onUnauthorized = { SessionManager.clearSession() }
        // Thème + préférences (persistés localement)
        ThemeStore.prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE)
        // The elvis covers a stored null value, so the theme is never null.
        ThemeStore.themeName.value =
            ThemeStore.prefs.getString("theme", "system") ?: "system"
        // Son de l'interface : synthétisé (pas d'asset), activé par défaut
        ThemeStore.uiSound.value = ThemeStore.prefs.getBoolean("sound", true)
        // Dossier du cache d'images
        AppStorage.cacheDir = File(cacheDir, "img").apply { mkdirs() }
        // Sons synthétisés, écrits en WAV dans le cache puis chargés
        if (app.books.SoundPlayer.soundPool == null) {
            // The null check on soundPool makes this setup run once per process.
            app.books.SoundPlayer.audioManager =
                getSystemService(AUDIO_SERVICE) as? AudioManager
            // At most four sounds play at once, and they use the sonification usage.
            app.books.SoundPlayer.soundPool = SoundPool.Builder().setMaxStreams(4)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                ).build()
            val dir = File(cacheDir, "sfx-v2").apply { mkdirs() }
            // Each entry is synthesize(duration in seconds) with a sample function of t in
            // seconds. "tap" is a 520 Hz sine under exp(-70t), so at t = 0.01 its amplitude is
            // about 0.6 × 0.50 = 0.30. "swipe" fades linearly to 0 at 0.06 s. In "success", the
            // 990 Hz partial holds full level until 0.11 s, because the clamp keeps e2 at 1 until
            // then.
            val defs = mapOf(
                "tap" to app.books.SoundPlayer.synthesize(0.045) { t ->
                    val decay = Math.exp(-t * 70.0); sin(2 * PI * 520.0 * t) * decay * 0.6
                },
                "back" to app.books.SoundPlayer.synthesize(0.05) { t ->
                    sin(2 * PI * 180.0 * t) * Math.exp(-t * 45.0) * 0.7
                },
                "tick" to app.books.SoundPlayer.synthesize(0.03) { t ->
                    sin(2 * PI * 1400.0 * t) * Math.exp(-t * 110.0) * 0.45
                },
                "swipe" to app.books.SoundPlayer.synthesize(0.06) { t ->
                    val k = (1 - t / 0.06).coerceAtLeast(0.0); sin(2 * PI * 380.0 * t) * k * 0.5
                },
                "pop" to app.books.SoundPlayer.synthesize(0.09) { t ->
                    val decay = Math.exp(-t * 45.0); sin(2 * PI * 660.0 * t) * decay * 0.7
                },
                "open" to app.books.SoundPlayer.synthesize(0.22) { t ->
                    val decay = Math.exp(-t * 20.0)
                    // f grows linearly from 390 at t = 0 to 910 at t = 0.22.
                    val f = 390.0 + 520.0 * (t / 0.22)
                    sin(2 * PI * f * t) * decay * 0.55
                },
                "success" to app.books.SoundPlayer.synthesize(0.45) { t ->
                    val e1 = Math.exp(-t * 7.0); val e2 = Math.exp(-(t - 0.11).coerceAtLeast(0.0) * 5.0)
                    (sin(2 * PI * 660.0 * t) * e1 + sin(2 * PI * 990.0 * t) * e2) * 0.5
                },
            )
            defs.forEach { (name, samples) ->
                val wav = File(dir, "$name.wav")
                // A WAV file is rewritten only when it is missing or under 100 bytes, so a short
                // or empty file is regenerated while good files are reused across launches.
                if (!wav.exists() || wav.length() < 100) {
                    runCatching { app.books.SoundPlayer.writeWav(wav, samples) }
                }
                // The pool id is stored under the sound's name. If the write or load fails, only
                // that sound is skipped.
                runCatching { app.books.SoundPlayer.sounds[name] = app.books.SoundPlayer.soundPool!!.load(wav.path, 1) }
            }
        }
        // État de la connexion réseau, suivi ensuite par un callback
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // This is true only when an active network exists and has the INTERNET capability, and
        // false when there is no network.
        SessionManager.ready.value = cm.getNetworkCapabilities(cm.getActiveNetwork())
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        // From here on the callback keeps the state updated after start-up.
        cm.registerDefaultNetworkCallback(NetworkStateCallback())
        // Rapport de plantage laissé par un lancement précédent : traité en arrière-plan
        java.io.File(filesDir, "crash.txt").takeIf { it.exists() }
            ?.let { applicationScope.launch { CrashReports.process(it) } }
    }

    /**
     * applicationScope runs on the Main dispatcher and is not tied to any screen. It processes the
     * leftover crash file in the background.
     */
    companion object {
        lateinit var instance: PelladorApp

        /** Portée applicative qui survit aux écrans. */
        @JvmField
        val applicationScope = CoroutineScope(SupervisorJob(null) + Dispatchers.Main)

        /** applicationScope, as BackgroundAction names it. */
        val scope get() = applicationScope
    }
}
