package app.tutoring

import android.content.Context
import androidx.compose.runtime.MutableState
import org.json.JSONObject

/**
 * Envoie la requête puis remet les indicateurs de chargement à faux.
 */
suspend fun ResetLoadingCoroutine(context: Context, payload: JSONObject, loadingState: MutableState<Any?>) { sendPlayRequest(context, payload); loadingState.value = false; AppState.loading.value = false }
