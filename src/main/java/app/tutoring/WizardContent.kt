/*
 * Four overloads of WizardContent each return a composable lambda with a ColumnScope receiver, and
 * the caller places it inside its own column or sheet. They hold no state of their own: every
 * value they show lives in MutableState, MutableIntState or SnapshotStateMap holders that the
 * caller owns. Input fields write straight back into those holders. Buttons pass the holders
 * themselves, not their current values, to action helpers, so those helpers can flip loading
 * flags, change the step or set an error, and the lambda then recomposes with the new values.
 * Kotlin picks the overload from the parameter types, since all four share one name.
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.Assignment
import app.data.SessionStore
import app.ui.DisplayFont
import app.ui.ErrorRed
import app.ui.FolderChip
import app.ui.PrimaryButton
import app.ui.SecondaryButton
import app.ui.SheetPalette
import app.ui.SubmitButton
import app.viewmodel.AppViewModel
import org.json.JSONObject

// Sign-in wizard: step 0 signs in, step 1 requests a reset code, any later step sets a new password.
fun WizardContent(
    viewModel: AppViewModel,
    context: Context,
    step: MutableIntState,
    googleLoading: MutableState<Boolean>,
    identifier: MutableState<String>,
    googleError: MutableState<String?>,
    password: MutableState<String>,
    loading: MutableState<Boolean>,
    resetCode: MutableState<String>
): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Spacer(Modifier.height(20.dp))
        // Any value other than 0 or 1, negatives included, reaches the else branch and shows the
        // new-password form.
        when (step.intValue) {
            0 -> {
                WizardHeader(
                    "Bienvenue.",
                    "Connectez-vous pour retrouver vos tuteurs, vos tutorats et vos ouvrages."
                )
                // The button gets googleLoading's current value for display, but the click hands
                // over the holders, so the helper can update loading, identifier and error itself.
                GoogleSignInButton("Continuer avec Google", googleLoading.value) {
                    signInWithGoogle(viewModel, googleLoading, context, identifier, googleError)
                }
                OrSeparator()
                // The value is copied into a local so Kotlin can smart-cast it to non-null; a
                // property of a MutableState cannot be smart-cast.
                val error = googleError.value
                if (error != null) {
                    Text(
                        error,
                        Modifier.padding(bottom = 12.dp),
                        color = ErrorRed,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                // The same identifier holder backs steps 0 and 1 and is passed to resetPassword,
                // so an address typed here carries over when the step changes.
                WizardTextField(
                    identifier.value,
                    { identifier.value = it },
                    "E-mail ou t\u00e9l\u00e9phone",
                    "vous@exemple.com ou 099\u2026",
                    KeyboardType.Email
                )
                // This password holder is reused by the new-password field in the reset branch, so
                // text typed at sign-in shows up there already filled in.
                WizardTextField(password.value, { password.value = it }, "Mot de passe", isPassword = true)
                // loading.value is passed to the button, and signIn receives the same holder, so
                // the button follows whatever that call sets.
                PrimaryButton("Me connecter", Modifier.fillMaxWidth(), false, loading.value, false) {
                    signIn(viewModel, identifier, password, loading)
                }
                // Changing the step only swaps the branch; field contents survive because they
                // live in the caller's state.
                TextButton(onClick = NavigationAction3(2, step) as () -> Unit, content = LoginLabels.forgotPassword)
                TextButton(onClick = { app.books.NavigationHolder.replaceTop(app.books.ScreenUnknown) }, content = LoginLabels.otherOption)
            }
            1 -> {
                WizardHeader(
                    "Mot de passe oubli\u00e9",
                    "Recevez un code \u00e0 6 chiffres par SMS ou par e-mail."
                )
                WizardTextField(
                    identifier.value,
                    { identifier.value = it },
                    "E-mail ou t\u00e9l\u00e9phone",
                    keyboardType = KeyboardType.Email
                )
                // requestResetCode receives the step holder, so moving on to the code form is up
                // to it; this button never changes the step directly.
                PrimaryButton("Recevoir un code", Modifier.fillMaxWidth(), false, loading.value, false) {
                    requestResetCode(viewModel, loading, identifier, step)
                }
                TextButton(onClick = NavigationAction3(1, step) as () -> Unit, content = LoginLabels.backToLogin)
            }
            else -> {
                WizardHeader(
                    "Nouveau mot de passe",
                    "Entrez le code re\u00e7u et choisissez un mot de passe (8 caract\u00e8res au moins)."
                )
                // KeyboardType.Number only picks the on-screen keyboard. The 6-digit and
                // 8-character rules in the header are not checked in this function, so the text
                // goes to resetPassword as typed.
                WizardTextField(
                    resetCode.value,
                    { resetCode.value = it },
                    "Code \u00e0 6 chiffres",
                    keyboardType = KeyboardType.Number
                )
                WizardTextField(password.value, { password.value = it }, "Nouveau mot de passe", isPassword = true)
                PrimaryButton("Enregistrer et me connecter", Modifier.fillMaxWidth(), false, loading.value, false) {
                    resetPassword(viewModel, loading, identifier, resetCode, password)
                }
            }
        }
        Spacer(Modifier.height(30.dp))
    }
}

// Registration wizard: animated steps, an error banner and the back / next row from step 2 on.
fun WizardContent(
    step: MutableIntState,
    viewModel: AppViewModel,
    context: Context,
    contentState: MutableState<*>,
    form: SnapshotStateMap<String, String>,
    inputState: MutableState<*>,
    detailState: MutableState<*>,
    errorMessage: MutableState<String?>,
    loading: MutableState<Boolean>
): @Composable ColumnScope.() -> Unit = {
    AnimatedContent(
        targetState = step.intValue,
        modifier = Modifier.weight(1f),
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "step"
    ) { target ->
        RegistrationStep(target, viewModel, context, contentState, step, form, inputState, detailState)
    }
    val error = errorMessage.value
    if (error != null) {
        // The animated step above is given weight(1f), so this banner and the action row below sit
        // beneath it. The banner uses fixed colors rather than theme colors.
        Text(
            error,
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(Color(0x33EF4444))
                .padding(12.dp),
            color = Color(0xFFFCA5A5),
            fontWeight = FontWeight.SemiBold
        )
    }
    if (step.intValue > 1) {
        // This function draws no back/next row on steps 0 and 1; from step 2 upward it adds this
        // row under the banner.
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // until leaves out 7, so Retour shows on steps 2 to 6 only. On step 7 or higher the
            // row holds just the main button.
            if (step.intValue in 2 until 7) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color(0x1AFFFFFF))
                        .clickable { previousRegistrationStep(errorMessage, step) }
                        .padding(horizontal = 20.dp, vertical = 16.dp)
                ) {
                    Text("Retour", color = Color.White, fontWeight = FontWeight.SemiBold)
                }
            }
            // Step 6 gets the create-account label and step 7 the code label. Steps 2 to 5, and
            // any step above 7, fall back to Continuer.
            val label = when (step.intValue) {
                6 -> "Cr\u00e9er mon compte"
                7 -> "Valider le code"
                else -> "Continuer"
            }
            // weight(1f) makes the button take the width left beside Retour, or the whole row when
            // Retour is hidden.
            PrimaryButton(label, Modifier.weight(1f), false, loading.value, false) {
                // Every holder goes to advanceRegistration, so that one call can move the step,
                // fill or clear errorMessage and toggle loading.
                advanceRegistration(viewModel, form, step, inputState, errorMessage, loading, context, detailState)
            }
        }
    }
}

// Bottom sheet for handing in an assignment: text answer and/or an attached file.
fun WizardContent(
    assignment: Assignment,
    filePicker: ActivityResultLauncher<String>,
    viewModel: AppViewModel,
    context: Context,
    onDone: () -> Unit,
    answer: MutableState<String>,
    attachment: MutableState<Uri?>,
    errorMessage: MutableState<String?>,
    submitting: MutableState<Boolean>
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .navigationBarsPadding()
            .padding(bottom = 28.dp)
            .imePadding()
    ) {
        Text(assignment.title, style = MaterialTheme.typography.titleLarge)
        Text(
            "Votre tuteur le corrige et le note sur 20 (valid\u00e9 \u00e0 partir de 10/20).",
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(Modifier.height(12.dp))
        // The answer field grows from a minimum of 140 dp and writes each edit back into the
        // answer holder.
        OutlinedTextField(
            value = answer.value,
            onValueChange = { answer.value = it },
            modifier = Modifier.fillMaxWidth().heightIn(min = 140.dp),
            label = SubmissionLabels.answerLabel,
            shape = RoundedCornerShape(14.dp)
        )
        Spacer(Modifier.height(10.dp))
        // The click hands the launcher to openFilePicker. The chosen Uri is not read here; this
        // sheet only shows whatever the attachment holder contains.
        OutlinedButton(
            onClick = { openFilePicker(filePicker) },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(14.dp)
        ) {
            // AttachmentButtonContent gets the holder and the context, so its label follows the
            // attachment as it changes.
            AttachmentButtonContent(attachment, context)
        }
        // The format list is informational text; this function does not check the type of the
        // chosen file.
        Text(
            "Formats accept\u00e9s : PDF, JPG, PNG, DOCX, TXT, ZIP, RAR, MP4.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        // The value goes into a local for the same smart-cast reason as in the sign-in wizard.
        val error = errorMessage.value
        if (error != null) {
            Spacer(Modifier.height(8.dp))
            Text(error, color = MaterialTheme.colorScheme.error)
        }
        Spacer(Modifier.height(14.dp))
        // Sending needs either non-blank text or an attachment. For example, "   " with no file
        // gives false, while an empty answer plus a picked file gives true.
        val canSend = !answer.value.isBlank() || attachment.value != null
        // submitting drives the spinner, and submitAssignment receives it with errorMessage and
        // onDone, so ending the request and closing the sheet are left to that call.
        SubmitButton(
            "Envoyer \u00e0 mon tuteur",
            enabled = canSend,
            loading = submitting.value,
            onClick = {
                submitAssignment(viewModel, submitting, errorMessage, assignment, onDone, attachment, context, answer)
            }
        )
    }
}

// Bottom sheet for a file shared into the app: send it on, or file it in one of the user's folders.
fun WizardContent(
    palette: SheetPalette,
    fileName: String,
    viewModel: AppViewModel,
    payload: JSONObject,
    context: Context,
    fileUri: Uri,
    onClose: () -> Unit,
    sending: MutableState<Boolean>,
    selectedFolder: MutableState<String>
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .navigationBarsPadding()
            .padding(bottom = 28.dp)
    ) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(AppIcons.accentSurface),
            contentAlignment = Alignment.Center
        ) {
            AppIcons.Glyph("share", AppIcons.accent, 24)
        }
        Text(
            "Que faire de ce fichier ?",
            Modifier.padding(top = 10.dp),
            color = palette.textPrimary,
            fontSize = 22.sp,
            fontFamily = DisplayFont
        )
        // Long file names stop at two lines and end in an ellipsis, so the buttons below stay in
        // view.
        Text(
            fileName,
            Modifier.padding(top = 4.dp, bottom = 12.dp),
            color = palette.textSecondary,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // The branch depends on whether currentUser() returns non-null at composition time;
        // otherwise the account prompt is shown.
        if (SessionStore.currentUser() != null) {
            // The label and the button state both read sending, so the button shows "Envoi…" while
            // the holder is true.
            val label = if (sending.value) "Envoi\u2026" else "Envoyer \u00e0 mon encadreur"
            PrimaryButton(label, Modifier.fillMaxWidth(), false, sending.value, false) {
                sendToSupervisor(viewModel, sending, payload, onClose, context, fileUri)
            }
            Text(
                "Ou le ranger dans Mes fichiers :",
                Modifier.padding(top = 14.dp, bottom = 6.dp),
                color = palette.textMuted,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each pair is (stored key, display label). A chip counts as selected when its key
                // equals selectedFolder.value, and tapping it stores that key.
                for ((key, folderLabel) in listOf(
                    "sources" to "Sources",
                    "brouillons" to "Brouillons",
                    "donnees" to "Donn\u00e9es"
                )) {
                    FolderChip(folderLabel, selectedFolder.value == key) { selectedFolder.value = key }
                }
            }
            // The lookup uses the same keys as the chips and turns the stored key into its display
            // name. For example, "donnees" gives "Données" in the button text.
            val folderName = mapOf(
                "sources" to "Sources",
                "brouillons" to "Brouillons",
                "donnees" to "Donn\u00e9es"
            )[selectedFolder.value]
            // saveToFolder gets the same sending holder as sendToSupervisor, so both actions share
            // one in-flight flag. It also gets the selectedFolder holder rather than the resolved
            // name.
            SecondaryButton(
                "Ranger dans \u00ab $folderName \u00bb",
                Modifier.fillMaxWidth().padding(top = 10.dp),
                onClick = { saveToFolder(viewModel, sending, payload, onClose, selectedFolder, context, fileUri) }
            )
        } else {
            Text(
                "Cr\u00e9ez votre compte gratuit pour envoyer ou ranger vos fichiers.",
                color = palette.textMuted
            )
            // This button does nothing beyond calling onClose.
            PrimaryButton(
                "Cr\u00e9er mon compte",
                Modifier.fillMaxWidth().padding(top = 12.dp),
                false,
                onClick = { onClose() }
            )
        }
    }
}
