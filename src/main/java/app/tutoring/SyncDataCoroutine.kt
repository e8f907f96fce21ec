/*
 * Forwards its seven captured values unchanged to loadMessages when the coroutine is launched.
 */
package app.tutoring

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

// Relance le chargement des résultats avec les états de l'écran.
class SyncDataCoroutine(
    val `$userId`: String,
    val `$items`: SnapshotStateList<JSONObject>,
    val `$notifications`: MutableIntState,
    val `$city`: MutableState<Any?>,
    val `$message`: MutableState<Any?>,
    val `$domain`: MutableState<Any?>,
    val `$loadDone`: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Arguments go in declaration order. Several share the MutableState<Any?> type, so swapping
     * two of them would still compile but would feed the wrong state.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        loadMessages(
            `$userId`,
            `$items`,
            `$notifications`,
            `$city`,
            `$message`,
            `$domain`,
            `$loadDone`,
        )
    }

}
