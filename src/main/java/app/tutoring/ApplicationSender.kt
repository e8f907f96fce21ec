/*
 * The apply form's send button (ApplyScreen, mode 1): raises the sending flag and posts the
 * application with its CV through applicationSubmitCoroutine (multipart opportunites/postuler).
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
fun sendApplication(
    scope: CoroutineScope, sending: MutableState<Boolean>, offer: JSONObject, skills: SnapshotStateList<String>,
    onSuccess: () -> Unit, cv: MutableState<Uri?>, context: Context,
    message: MutableState<String>, email: MutableState<String>, phone: MutableState<String>,
) {
    if (sending.value) return
    sending.value = true
    scope.launch {
        applicationSubmitCoroutine(
            offer, skills, onSuccess, cv as MutableState<Any?>, context,
            message as MutableState<Any?>, email as MutableState<Any?>, phone as MutableState<Any?>, sending as MutableState<Any?>,
        )
    }
}
