/*
 * Sends a job application for an offer as a multipart request. The text fields are read from
 * Compose states, the skills list is added as JSON and the CV is attached when one was picked. The
 * request runs on the IO dispatcher. A NetworkException is shown as a message instead of calling
 * onSuccess, and the sending flag is then cleared.
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.books.showMessage
import app.content.ActionRunner
import app.content.MultipartPart
import app.content.NetworkCallWrapper
import app.content.NetworkException
import app.content.AppUtils.Companion.getFileInfo
import app.json.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

suspend fun applicationSubmitCoroutine(offer: JSONObject, skills: SnapshotStateList<String>, onSuccess: () -> Unit, cvUri: MutableState<Any?>, context: Context, msg: MutableState<Any?>, email: MutableState<Any?>, phone: MutableState<Any?>, sending: MutableState<Any?>) {
    try {
        // The CV, when one was picked, goes along as a file part.
        val uri = cvUri.value as Uri?
        val cv = if (uri != null) {
            // The pair from getFileInfo fills the part's two descriptive fields. The content
            // stream is passed as a lambda instead of being opened here.
            val file = getFileInfo(context, uri)
            listOf(MultipartPart("cv", file.first, file.second) { context.contentResolver.openInputStream(uri)!! })
        } else emptyList()
        // The offer id falls back to 0 when it is missing. Skills are sent as a JSON array string,
        // so ["Java", "SQL"] is sent as ["Java","SQL"].
        val fields = mapOf(
            "offer_id" to JsonUtils.getInt(offer, "id", 0).toString(),
            "message" to msg.value as String,
            "email" to email.value as String,
            "phone" to phone.value as String,
            "skills_have" to JSONArray(skills.toList()).toString()
        )
        val request = ActionRunner("opportunites/postuler", fields, cv, 0)
        // Blocks this coroutine until the request has finished off the main thread.
        withContext(Dispatchers.IO) { request() }
        showMessage("Candidature envoyée !")
        onSuccess()
    } catch (e: NetworkException) { showMessage(e.message ?: "Erreur.") }
    // This line is reached both after success and after a handled NetworkException, so the form
    // leaves its sending state in either case.
    sending.value = false
}
