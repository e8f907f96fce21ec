/*
 * Renders a task's proof sheet inside a bottom sheet and picks between two views based on the
 * existing proof's status. In the waiting view it shows when the proof was sent, when the
 * supervisor's answer is due, and buttons that fire onFollowUp. In the form view the user writes a
 * note, attaches a file or records a voice note, confirms the work and submits through
 * ProofUploader. All editable values live in MutableState objects owned by the caller, so this
 * composable only reads and writes them and keeps nothing of its own. The caller also owns both
 * launchers and handles their results.
 */
package app.tutoring

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import org.json.JSONObject
import app.books.AppTheme.PrimaryColor as BrandColor
import app.books.PrimaryButton
import app.books.SecondaryButton
import app.books.ThemeColors
import app.books.TitleFontFamily as TitleFont
import app.content.AppUtils.Companion.getFileInfo as fileMeta
import java.io.File

// Bottom sheet content: waiting view once a proof is pending, otherwise the proof form.
@Composable
fun ColumnScope.ProofSheet(
    task: JSONObject,
    colors: ThemeColors,
    proof: JSONObject?,
    detail: JSONObject,
    supervisor: JSONObject,
    role: String,
    recorder: VoiceRecorder,
    uploader: ProofUploader,
    context: Context,
    taskId: String,
    onFollowUp: () -> Unit,
    noteText: MutableState<String>,
    onAttach: ActivityResultLauncher<String>,
    onVoice: ActivityResultLauncher<String>,
    recordedFile: MutableState<File?>,
    recordedUri: MutableState<Uri?>,
    confirmed: MutableState<Boolean>,
    submitting: MutableState<Boolean>,
) {
    // The column scrolls, and imePadding sits before the bottom and navigation-bar padding so the
    // on-screen keyboard pushes the note field up instead of covering it.
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp)
            .imePadding().padding(bottom = 28.dp).navigationBarsPadding(),
    ) {
        Text(
            "ÉTAPE : ${task.optString("label").uppercase()}", color = colors.primary, fontSize = 11.sp,
            fontWeight = FontWeight.Bold, letterSpacing = 1.sp,
        )
        // This is true only when a proof exists and its status is exactly "en_attente". A null
        // proof or any other status, such as "a_revoir", falls through to the form.
        val sent = proof?.optString("status") == "en_attente"
        if (sent) {
            Text("En vérification", Modifier.padding(top = 4.dp), color = colors.surface, fontSize = 24.sp, fontFamily = TitleFont)
            // Shows the detail's "t" text in a rounded box on the background colour, the same box
            // the form view uses.
            Text(
                detail.optString("t") ?: "",
                Modifier.padding(vertical = 8.dp).fillMaxWidth().clip(RoundedCornerShape(14.dp))
                    .background(colors.bg).padding(12.dp),
                color = colors.surface,
                fontWeight = FontWeight.SemiBold,
            )
            // A true "late" flag replaces the whole message. Otherwise "sent" and "due_label" are
            // built into the sentence, and with org.json optString a missing key becomes an empty
            // string rather than null.
            Text(
                if (proof?.optBoolean("late") == true) "La réponse promise est dépassée : votre encadreur est relancé."
                else "Preuve envoyée le ${proof?.optString("sent")}. Votre encadreur répond avant le ${proof?.optString("due_label")}.",
                color = colors.secondary,
                fontSize = 14.sp,
            )
            Spacer(Modifier.height(12.dp))
            ResponseTimes(supervisor, role)
            Spacer(Modifier.height(12.dp))
            // The faster-follow-up button is hidden for the "accompagne" role, while the plain
            // follow-up link always shows. Both call the same onFollowUp.
            if (role != "accompagne") PrimaryButton("Être suivi plus vite", Modifier.fillMaxWidth(), false) { onFollowUp() }
            TextButton(onClick = { onFollowUp() }, modifier = Modifier.fillMaxWidth()) {
                Text("Relancer", color = colors.secondary)
            }
        } else {
            Text(
                "Avez-vous vraiment terminé ?", Modifier.padding(top = 4.dp), color = colors.surface, fontSize = 24.sp,
                fontFamily = TitleFont, lineHeight = 28.sp,
            )
            Text(
                detail.optString("t") ?: "",
                Modifier.padding(vertical = 8.dp).fillMaxWidth().clip(RoundedCornerShape(14.dp))
                    .background(colors.bg).padding(12.dp),
                color = colors.surface,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // The revision request shows only for status "a_revoir". That equality check also lets
            // Kotlin smart-cast proof to non-null on the next line.
            if (proof?.optString("status") == "a_revoir") {
                Text(
                    "Votre encadreur demande de reprendre : ${proof.optString("note") ?: ""}",
                    Modifier.padding(bottom = 8.dp).fillMaxWidth().clip(RoundedCornerShape(14.dp))
                        .background(Color(0xFFFFF7ED)).padding(12.dp),
                    color = Color(0xFF9A3412),
                    fontSize = 14.sp,
                )
            }
            // Only the "Attendu : " label is bold; the deliverable text after it uses the normal
            // style.
            Text(
                buildAnnotatedString {
                    append("Montrez-le à votre encadreur : il vérifie avant que la tâche compte. ")
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append("Attendu : ") }
                    append(task.optString("deliverable"))
                },
                color = colors.secondary,
                fontSize = 14.sp,
            )
            Spacer(Modifier.height(10.dp))
            // The field writes straight into the caller's noteText, so the typed comment survives
            // recomposition and stays readable outside this composable.
            OutlinedTextField(
                value = noteText.value, onValueChange = { noteText.value = it },
                placeholder = { Text("Commentaire (optionnel)", fontSize = 14.sp) },
                minLines = 4,
                shape = RoundedCornerShape(14.dp),
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(10.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                SecondaryButton("Document, photo, vidéo", Modifier.weight(1f), true) { onAttach.launch("*/*") }
                Box(
                    Modifier.weight(1f).heightIn(min = 48.dp).clip(RoundedCornerShape(14.dp))
                        .background(if (recorder.isRecording()) Color(0xFFEF4444) else VoiceIdleColor)
                        .clickable {
                            // A tap does one of three things. If recording, it stops and stores
                            // the file, then clears any picked Uri so only one attachment is kept.
                            // If the microphone permission is already granted, it starts
                            // recording. Otherwise it only asks for permission, and recording does
                            // not start on that tap.
                            if (recorder.isRecording()) {
                                recordedFile.value = recorder.stop()
                                recordedUri.value = null
                            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                                recorder.start()
                            } else {
                                onVoice.launch(Manifest.permission.RECORD_AUDIO)
                            }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        AppIcon("mic", Color.White, 16.dp)
                        Spacer(Modifier.width(6.dp))
                        // Elapsed seconds become m:ss, so 75 seconds shows as "Arrêter · 1:15".
                        Text(
                            if (recorder.isRecording()) "Arrêter · %d:%02d".format(recorder.getElapsed() / 60, recorder.getElapsed() % 60) else "Vocal",
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
            (if (recordedFile.value != null) "Vocal enregistré" else recordedUri.value?.let { fileMeta(context, it).first })?.let {
                // The attachment row appears only when a label exists. A recorded file takes
                // priority and shows "Vocal enregistré"; otherwise the first value of fileMeta for
                // the picked Uri is shown.
                Row(Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    AppIcon("tick", SuccessColor, 15.dp)
                    Spacer(Modifier.width(6.dp))
                    Text(it, Modifier.weight(1f), color = Color(0xFF065F46), fontSize = 13.sp, fontWeight = FontWeight.Medium)
                    // Clearing both states removes either kind of attachment and hides this row on
                    // the next recomposition.
                    Text(
                        "Retirer",
                        Modifier.clickable { recordedUri.value = null; recordedFile.value = null },
                        color = colors.danger,
                        fontSize = 13.sp,
                        textDecoration = TextDecoration.Underline,
                    )
                }
            }
            // The whole row is clickable and flips confirmed, so tapping the sentence works as
            // well as tapping the box.
            Row(
                Modifier.padding(top = 12.dp).fillMaxWidth().clip(RoundedCornerShape(12.dp))
                    .clickable { confirmed.value = !confirmed.value }.padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // When unchecked, the box is transparent with a danger-coloured border. When
                // checked, it fills with the brand colour and shows a tick.
                Box(
                    Modifier.size(22.dp).clip(RoundedCornerShape(6.dp))
                        .background(if (confirmed.value) BrandColor else Color.Transparent)
                        .border(2.dp, if (confirmed.value) BrandColor else colors.danger, RoundedCornerShape(6.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    if (confirmed.value) AppIcon("tick", Color.White, 14.dp)
                }
                Spacer(Modifier.width(10.dp))
                Text(
                    "Je confirme : ce travail est terminé et c'est le mien.",
                    color = colors.surface, fontSize = 14.sp, fontWeight = FontWeight.Medium,
                )
            }
            Row(
                Modifier.padding(top = 12.dp).fillMaxWidth().clip(RoundedCornerShape(14.dp))
                    .background(Color(0xFFEDE9FE)).padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TintedIcon("clock", Color(0xFF4C1D95), 16.dp)
                Spacer(Modifier.width(8.dp))
                // The message always gives the response time for the current role. For any role
                // other than "accompagne", it also gives the "accompagne" time for comparison, for
                // example "... 48 h. En accompagné : 24 h." if responseTime returned those values.
                Text(
                    "Réponse de votre encadreur ${responseTime(role, supervisor)}." +
                        (if (role != "accompagne") " En accompagné : ${responseTime("accompagne", supervisor)}." else ""),
                    color = Color(0xFF4C1D95),
                    fontSize = 13.5.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            Spacer(Modifier.height(14.dp))
            // The label switches to "Envoi…" while submitting is true, and submitting.value is
            // also passed to the button. Only taskId goes to uploader.submit; the note,
            // attachments and confirmation are not passed in this call.
            PrimaryButton(
                if (submitting.value) "Envoi…" else "Envoyer ma preuve",
                Modifier.fillMaxWidth(),
                false,
                submitting.value,
            ) { uploader.submit(taskId) }
        }
    }
}
