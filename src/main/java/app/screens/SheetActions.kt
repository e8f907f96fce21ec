/*
 * The body of the TP hand-in sheet (AppUtils.SearchResults): the TP, the reader's last submission,
 * a text answer, a file picked through the launcher, and the send button, which hands everything to
 * submitTp (multipart POST submit-tp); onOpen runs once the work is sent.
 */
package app.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.books.PrimaryButton
import app.books.SecondaryButton
import app.content.AppUtils
import app.content.Tp
import app.tutoring.FormActions
import kotlinx.coroutines.CoroutineScope

/**
 * Draws the TP hand-in sheet from a Tp and from states the caller owns and passes in: message,
 * pickedUri, error and sending. Apart from the remembered file name, the sheet keeps no state of
 * its own, so the text and the picked file outlive its recompositions. The launcher's result fills
 * pickedUri outside this code. The send button first checks that there is a text or a file, then
 * hands every state to FormActions. While sending is true, the text field is disabled and the
 * attach and remove buttons do nothing.
 */
object SheetActions {
    @Composable
    fun Content(
        list: Tp,
        launcher: ManagedActivityResultLauncher<String, Uri?>,
        scope: CoroutineScope,
        ctx: Context,
        onOpen: () -> Unit,
        message: MutableState<String>,
        pickedUri: MutableState<Uri?>,
        error: MutableState<String?>,
        sending: MutableState<Boolean>,
    ) {
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp).padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("Rendre le TP", style = MaterialTheme.typography.titleLarge)
            Text(list.title, style = MaterialTheme.typography.titleMedium)
            val last = list.submission
            if (last != null) {
                // A whole grade drops its decimals: 15.0 shows " · note : 15/20" and 14.5 shows "
                // · note : 14.5/20". A null grade leaves the suffix empty.
                val grade = last.grade?.let { g -> " · note : ${if (g % 1.0 == 0.0) g.toInt().toString() else g.toString()}/20" } ?: ""
                // The next version is the last one plus one, so a submission at version 2
                // announces version 3.
                Text(
                    "Déjà rendu (version ${last.version})$grade. Un nouvel envoi devient la version ${last.version + 1}.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // Each keystroke also clears error, so the "write or attach" message goes away as soon
            // as the reader types.
            OutlinedTextField(
                value = message.value,
                onValueChange = { message.value = it; error.value = null },
                modifier = Modifier.fillMaxWidth(),
                enabled = !sending.value,
                label = { Text("Votre réponse") },
                minLines = 4,
            )
            val picked = pickedUri.value
            // The name is read from the content resolver once per picked file.
            val fileName = remember(picked) { picked?.let { AppUtils.getFileInfo(ctx, it).first } }
            Row(verticalAlignment = Alignment.CenterVertically) {
                SecondaryButton(if (picked == null) "Joindre un fichier" else "Changer de fichier") {
                    if (!sending.value) launcher.launch("*/*")
                }
                if (picked != null) {
                    // Only pickedUri is cleared here. fileName, remembered with picked as its key,
                    // then becomes null and the "Fichier joint" line disappears.
                    TextButton(onClick = { if (!sending.value) pickedUri.value = null }) { Text("Retirer") }
                }
            }
            if (fileName != null) {
                Text("Fichier joint : $fileName", style = MaterialTheme.typography.bodyMedium)
            }
            error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            PrimaryButton("Envoyer mon travail", Modifier.fillMaxWidth(), false, sending.value, false) {
                // A message made only of spaces counts as empty. With no file either, only the
                // error is set and FormActions is not called.
                if (message.value.isBlank() && pickedUri.value == null) {
                    error.value = "Écrivez votre réponse ou joignez un fichier."
                } else {
                    // FormActions 1: submitTp clears sending when it ends, after success or error alike.
                    FormActions(scope, sending, error, list, onOpen, pickedUri, ctx, message).invoke()
                }
            }
        }
    }
}
