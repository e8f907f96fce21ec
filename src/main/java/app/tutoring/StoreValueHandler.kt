/*
 * Stores incoming text in target under key: modes 0 and 1 store it unchanged, and any other mode
 * passes it through A2.j_2.B0 with 60 first.
 */
package app.tutoring

import androidx.compose.runtime.snapshots.SnapshotStateMap

class StoreValueHandler(val target: SnapshotStateMap<String, String>, val key: String, val mode: Int) : (String) -> Unit {
    override fun invoke(v: String) {
        when (mode) {
            0 -> target.put(key, v)
            1 -> target.put(key, v)
            else -> target.put(key, v.take(60))
        }
    }
}
