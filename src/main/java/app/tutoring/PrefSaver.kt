/*
 * Three text-change handlers with the same body. Each is bound to one settings key and forwards
 * every new value to saveSetting, together with the shared snapshot map and SharedPreferences.
 */
package app.tutoring

import android.content.SharedPreferences
import androidx.compose.runtime.snapshots.SnapshotStateMap

private class PrefSaver(
    private val key: String,
    private val values: SnapshotStateMap<String, String>,
    private val prefs: SharedPreferences,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // The key is fixed at construction, so each field needs its own instance, and the value is
        // passed through unchanged.
        saveSetting(values, prefs, key, p1)
    }
}

private class PrefSaver2(
    private val key: String,
    private val values: SnapshotStateMap<String, String>,
    private val prefs: SharedPreferences,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        saveSetting(values, prefs, key, p1)
    }
}

private class PrefSaver3(
    private val key: String,
    private val values: SnapshotStateMap<String, String>,
    private val prefs: SharedPreferences,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        saveSetting(values, prefs, key, p1)
    }
}
