/*
 * Uploads a picked file. Its name, MIME type and size are read on the IO dispatcher, and files
 * over 10 MB are rejected with a message. Otherwise it builds a multipart file part plus an
 * optional label field and passes everything to submitSearch along with the form state.
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import app.books.ErrorMessages
import app.content.MultipartPart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun uploadFileAction(
    context: Context, uri: Uri, nameInput: androidx.compose.runtime.MutableState<String>, scope: CoroutineScope,
    titleInput: androidx.compose.runtime.MutableState<String>, channel: String,
    descriptionInput: androidx.compose.runtime.MutableState<String>, levelInput: androidx.compose.runtime.MutableState<String>,
    folderChoice: androidx.compose.runtime.snapshots.SnapshotStateList<*>, picker: androidx.compose.runtime.MutableIntState,
    typeInput: androidx.compose.runtime.MutableState<String>, tagInput: androidx.compose.runtime.MutableState<String>,
    extraInput: androidx.compose.runtime.MutableState<String>, notesInput: androidx.compose.runtime.MutableState<String>,
) {
    // Nom d'origine + type MIME demandé au fournisseur de contenu.
    val (filename, mime) = withContext(Dispatchers.IO) { uri.describe(context) }

    // Contrôle de la taille avant l'envoi.
    val size = withContext(Dispatchers.IO) { uri.sizeOf(context) }
    // 10_485_760 is 10 × 1_048_576, so a 15_728_640-byte file is reported as "15.0 Mo" and nothing
    // is sent.
    if (size > 10_485_760L) {
        ErrorMessages.showMessage(
            "Fichier trop volumineux : 10 Mo au plus (celui-ci fait %.1f Mo).".format(
                size / 1_048_576.0,
            ),
        )
        return
    }
    val label = nameInput.value.trim()
    // The name field is cleared only when it held text, and that trimmed text travels as the
    // "content" field.
    if (label.isNotEmpty()) nameInput.value = ""
    val extraFields = if (label.isNotEmpty()) mapOf("content" to label) else emptyMap()
    // The part is sent under the field name "file" with the original filename and MIME type.
    val file = MultipartPart("file", filename, mime, UriInputStreamProvider(context, uri, 8))
    val status = "Envoi de « $filename »"
    submitSearch(scope, titleInput, channel, descriptionInput, levelInput, folderChoice, picker, typeInput, tagInput, extraInput, notesInput, extraFields, file, status)
}

/** [uploadFileAction] with its captured state, as UriUploadHandler launches it from Java. */
class UploadFileAction(
    private val context: Context, private val uri: Uri, private val nameInput: androidx.compose.runtime.MutableState<String>,
    private val scope: CoroutineScope, private val titleInput: androidx.compose.runtime.MutableState<String>, private val channel: String,
    private val descriptionInput: androidx.compose.runtime.MutableState<String>, private val levelInput: androidx.compose.runtime.MutableState<String>,
    private val folderChoice: androidx.compose.runtime.snapshots.SnapshotStateList<*>, private val picker: androidx.compose.runtime.MutableIntState,
    private val typeInput: androidx.compose.runtime.MutableState<String>, private val tagInput: androidx.compose.runtime.MutableState<String>,
    private val extraInput: androidx.compose.runtime.MutableState<String>, private val notesInput: androidx.compose.runtime.MutableState<String>,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(ignored: CoroutineScope) = uploadFileAction(
        context, uri, nameInput, scope, titleInput, channel, descriptionInput, levelInput, folderChoice, picker,
        typeInput, tagInput, extraInput, notesInput,
    )
}
