/*
 * One click handler serves three screens, chosen by the public constructor that built it: signup
 * step validation, a TP submission, and a voice-record toggle. Each constructor packs its
 * arguments into the same untyped private fields in a fixed order. invoke casts them back
 * according to mode, so a field's meaning depends on mode. Network work is launched as a coroutine
 * on the given scope. The busy and error states are passed on, so the task updates the same
 * indicators the screen shows.
 */
package app.tutoring

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Patterns
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.content.BackStack
import app.content.MultipartPart
import app.content.SubmissionForm
import app.content.UserSession
import app.view.FilePickerLauncher
import app.view.MessageListState
import app.view.requestPermission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * holder, source, control, aux and extra are typed Any, and their real types are fixed by mode. An
 * argument placed in the wrong slot shows up only as a ClassCastException when invoked.
 */
class FormActions private constructor(
    private val mode: Int,
    private val holder: Any,
    private val flagState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val source: Any,
    private val control: Any,
    private val aux: Any,
    private val context: Context,
    private val extra: Any,
    ) : () -> Unit {

    /**
     * Mode 0 layout: flagState is the terms-accepted flag, aux the loading flag and extra the
     * status handed to signupTask.
     */
    constructor(
        scope: CoroutineScope,
        form: UserSession,
        step: MutableIntState,
        accepted: MutableState<Boolean>,
        error: MutableState<String?>,
        loading: MutableState<Boolean>,
        context: Context,
        status: MutableState<*>,
    ) : this(0, scope, accepted, error, form, step, loading, context, status)

    /**
     * Mode 1 layout: flagState is the loading flag, control the completion callback, and aux and
     * extra the field and result states for submitTp.
     */
    constructor(
        scope: CoroutineScope,
        loading: MutableState<Boolean>,
        error: MutableState<String?>,
        submission: SubmissionForm,
        onDone: () -> Unit,
        fieldState: MutableState<*>,
        context: Context,
        resultState: MutableState<*>,
    ) : this(1, scope, loading, error, submission, onDone, fieldState, context, resultState)

    /**
     * Mode 2 layout: flagState is busy. source is the picker launcher, used here only to request
     * microphone permission. control is the scope used for the upload.
     */
    constructor(
        recorder: VoiceRecorder,
        context: Context,
        launcher: FilePickerLauncher,
        scope: CoroutineScope,
        busy: MutableState<Boolean>,
        error: MutableState<String?>,
        backStack: BackStack,
        listState: MessageListState,
    ) : this(2, recorder, busy, error, launcher, scope, backStack, context, listState)

    override fun invoke() {
        when (mode) {
            0 -> {
                // Validate the current signup step, then either advance or run the signup / OTP task
                val step = control as MutableIntState
                val form = source as UserSession
                // Each step checks only its own fields. The result is null when the step passes,
                // otherwise a French message for the user.
                val message: String? = when (step.intValue) {
                    2 -> {
                        if (SignupComponents.fieldValue(form, "last_name").isBlank() ||
                            SignupComponents.fieldValue(form, "first_name").isBlank()
                        ) {
                            "Le nom et le prénom sont obligatoires."
                        } else {
                            null
                        }
                    }
                    3 -> {
                        // A blank email passes this step. Only a non-blank address must match the
                        // pattern, and it is trimmed first.
                        if (SignupComponents.fieldValue(form, "email").isNotBlank() &&
                            !Patterns.EMAIL_ADDRESS.matcher(
                                SignupComponents.fieldValue(form, "email").trim(),
                            ).matches()
                        ) {
                            "Adresse e-mail invalide."
                        } else {
                            null
                        }
                    }
                    4 -> {
                        // Needs an email or a phone number with at least 9 digits once non-digits
                        // are dropped. Example: "+33 6 12" keeps 5 digits and fails.
                        if (SignupComponents.fieldValue(form, "email").isBlank()) {
                            val digits = SignupComponents.fieldValue(form, "phone").filter { it.isDigit() }
                            if (digits.length < 9) {
                                "Indiquez au moins une adresse e-mail ou un numéro de téléphone."
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    }
                    5 -> {
                        // Counts raw characters with no trimming, so spaces count toward the 8.
                        if (SignupComponents.fieldValue(form, "password").length < 8) {
                            "Le mot de passe doit contenir au moins 8 caractères."
                        } else {
                            null
                        }
                    }
                    6 -> {
                        // Missing profile fields are reported before the terms check, so only one
                        // message shows at a time.
                        ProfileFields.missingFieldHint(form)?.let { field ->
                            "$field : champ obligatoire."
                        } ?: if (!flagState.value) {
                            "Vous devez accepter les conditions générales et la politique de confidentialité."
                        } else {
                            null
                        }
                    }
                    else -> null
                }
                // Writing the result also clears any earlier error when the step passes. Work
                // continues only when no message was set.
                errorState.value = message
                if (errorState.value == null) {
                    val scope = holder as CoroutineScope
                    val busy = aux as MutableState<Boolean>
                    // Steps 6 and 7 set busy and start async signup or OTP tasks that receive
                    // step, error and busy. Every other valid step just advances by one.
                    when (step.intValue) {
                        6 -> {
                            busy.value = true
                            errorState.value = null
                            val status = extra as MutableState<String>
                            scope.launch {
                                SignupTask(context, form, status, step, errorState, busy)
                            }
                        }
                        7 -> {
                            busy.value = true
                            scope.launch {
                                VerifyOtpAction(context, form, errorState, busy).run()
                            }
                        }
                        else -> SignupComponents.goToStep(step.intValue + 1, step)
                    }
                }
            }
            1 -> {
                // Loading is set and the old error cleared before the coroutine starts. submitTp
                // receives both states so it can update them when it finishes.
                flagState.value = true
                errorState.value = null
                val submission = source as SubmissionForm
                val onDone = control as () -> Unit
                val fieldState = aux as MutableState<android.net.Uri?>
                val resultState = extra as MutableState<String>
                (holder as CoroutineScope).launch {
                    submitTp(submission, onDone, fieldState, context, resultState, errorState, flagState)
                }
            }
            else -> {
                // One click toggles recording. A running recorder is stopped and its file
                // uploaded. Otherwise recording starts if microphone permission is granted, else
                // permission is requested.
                val recorder = holder as VoiceRecorder
                if (recorder.isRecording()) {
                    // A null file from stop() means nothing is uploaded.
                    recorder.stop()?.let { file ->
                        val part = MultipartPart(
                            fieldName = "file",
                            fileName = file.name,
                            contentType = "audio/mp4",
                            streamSupplier = FileStreamSupplier(file, 0) as () -> java.io.InputStream,
                        )
                        // Sends the recording as an audio/mp4 part named "file", sharing this
                        // handler's busy and error states with the import.
                        CoachScreens.launchImport(
                            control as CoroutineScope,
                            flagState,
                            errorState,
                            context,
                            aux as BackStack,
                            extra as MessageListState,
                            part,
                            "",
                        )
                    }
                } else if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    recorder.start()
                } else {
                    (source as FilePickerLauncher).requestPermission(Manifest.permission.RECORD_AUDIO)
                }
            }
        }
    }
}
