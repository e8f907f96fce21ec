/*
 * Runs a button action chosen by an integer kind, casting three untyped arguments to the types
 * that kind expects. Each branch reads its own mix of arguments: kind 0 builds and posts a
 * multipart upload, and the others update Compose state, launch coroutines, open dialogs or
 * launchers, or navigate. The secondary constructors only reorder their parameters into arg1, arg2
 * and arg3, so a caller must supply values in the order its kind's branch casts them. invoke
 * returns the parsed JSON response for kind 0 and Unit for every other kind.
 */
package app.content

import android.Manifest
import android.app.TimePickerDialog
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.core.content.FileProvider
import app.books.ChapterRoute
import app.books.UpsellReason
import app.books.ErrorMessages
import app.books.NavigationHolder
import app.books.SoundPlayer
import app.books.SyncState
import app.books.TutoratUi
import app.json.JsonUtils
import app.tutoring.AppState
import app.tutoring.ChatMessage
import app.content.AppUtils.Companion.downloadFile
import app.tutoring.ClearSignupAction
import app.tutoring.CoachScreens
import app.tutoring.DelayedInvoke
import app.tutoring.LoadProjectJob
import app.tutoring.LocalStore
import app.tutoring.OfferAsk
import app.tutoring.ProfileFields
import app.tutoring.SaveProfileJob
import app.tutoring.SignupComponents
import app.tutoring.TimeSetListener
import app.tutoring.ToolItem
import app.tutoring.VoiceRecorder
import com.pellador.app.PelladorApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import org.json.JSONObject

/** Actions des boutons, choisies selon [kind]. */
class ActionRunner(
    private val arg1: Any?, private val arg2: Any?, private val arg3: Any?, private val kind: Int
) : () -> Any? {

    // Les appelants passent les arguments dans un autre ordre selon l'action.
    constructor(arg2: Any?, arg3: Any?, arg1: String, kind: Int) : this(arg1, arg2, arg3, kind)

    /**
     * Here the String given second becomes arg1, and the first parameter becomes arg2.
     */
    constructor(arg2: Any?, arg1: String, arg3: Any?, kind: Int) : this(arg1, arg2, arg3, kind)

    companion object {
        /** Runs [request] on the calling thread (FileMessageSender calls it on Dispatchers.IO). */
        fun execute(request: ActionRunner): Any? = request()
    }

    /**
     * A wrong argument type for the chosen kind throws ClassCastException at its cast, but casts
     * to generic maps, lists, states and lambdas check only the raw type, so a wrong element or
     * parameter type fails later, where it is used.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val endpoint = arg1 as String
                val fields = arg2 as Map<String, String>
                val parts = arg3 as List<MultipartPart>
                // The boundary is the fixed prefix followed by the millisecond clock, so each
                // request gets its own marker; it must not appear inside any part's bytes.
                val boundary = "----appform" + System.currentTimeMillis()
                // The whole body is first written to a temp file in the client's cache directory
                // so its exact byte length is known before the request starts.
                val file = File.createTempFile("upload", ".part", ApiClient.cacheDir)
                try {
                    // The stream is closed, and so flushed, before file.length() is read below;
                    // reading the length while data is still buffered would give a short size.
                    BufferedOutputStream(FileOutputStream(file), 8192).use { out ->
                        for ((key, value) in fields) {
                            // Each text field is written as a boundary line, a disposition header
                            // naming the key, a blank line and then the value.
                            ApiClient.writeLine(out, "--$boundary")
                            ApiClient.writeLine(out, "Content-Disposition: form-data; name=\"$key\"")
                            ApiClient.writeLine(out, "")
                            ApiClient.writeLine(out, value)
                        }
                        for (part in parts) {
                            // Quotes and line breaks are removed so the name cannot close the
                            // quoted filename or start a new header line; for example a"b.pdf
                            // becomes ab.pdf.
                            val safeName = part.fileName.replace("\"", "").replace("\r", "").replace("\n", "")
                            ApiClient.writeLine(out, "--$boundary")
                            ApiClient.writeLine(
                                out,
                                "Content-Disposition: form-data; name=\"" + part.fieldName + "\"; filename=\"" + safeName + "\""
                            )
                            ApiClient.writeLine(out, "Content-Type: " + part.contentType)
                            ApiClient.writeLine(out, "")
                            // The supplier is called once for this part, and the stream it returns
                            // is closed after its bytes are copied.
                            part.streamSupplier().use { it.copyTo(out) }
                            // This line break after the raw bytes ends the part before the next
                            // boundary line.
                            ApiClient.writeLine(out, "")
                        }
                        // The closing boundary carries the trailing -- that marks the end of the
                        // body.
                        ApiClient.writeLine(out, "--$boundary--")
                    }
                    // The connection is opened only after the temp file is complete, for the path
                    // api/ followed by endpoint.
                    val connection = ApiClient.openConnection(120000, "api/$endpoint", "POST")
                    try {
                        connection.doOutput = true
                        // Fixed-length streaming sends the known size as Content-Length and
                        // streams the file instead of buffering the whole body in memory.
                        connection.setFixedLengthStreamingMode(file.length())
                        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
                        FileInputStream(file).use { input ->
                            connection.outputStream.use { input.copyTo(it) }
                        }
                        // The response is returned from inside both try blocks, so the connection
                        // is still disconnected and the temp file still deleted afterward.
                        return ApiClient.readResponse(connection)
                    } finally {
                        connection.disconnect()
                    }
                } finally {
                    // Runs whether writing, sending or reading succeeded or threw, so the temp
                    // file is removed on failure too.
                    file.delete()
                }
            }
            // Login comes from arg1 and password from arg3, and both go to the callback in arg2.
            1 -> {
                val login = arg1 as String
                val password = arg3 as String
                (arg2 as (String, String) -> Unit)(login, password)
            }
            2 -> {
                val loading = arg2 as MutableState<Boolean>
                // loading is set before the coroutine is launched, so it is already true while
                // ClearSignupAction, which receives the same state, runs.
                loading.value = true
                val context = arg3 as Context
                (arg1 as CoroutineScope).launch(block = ClearSignupAction(context, loading))
            }
            3 -> {
                val fields = arg1 as SnapshotStateMap<String, String>
                val context = arg2 as Context
                val step = arg3 as MutableIntState
                // Saved signup fields are restored first, and only then is the step set to 4.
                SignupComponents.restoreSignupState(fields, context, step, "email", "")
                SignupComponents.setStep(4, step)
            }
            4 -> {
                val comp = arg1 as String
                val chapter = arg2 as Chapter
                val onLiveGate = arg3 as (UpsellReason) -> Unit
                val nextId = chapter.nextId
                // Cases in order: no next chapter plays the success sound and pops back; a locked
                // next chapter without enrollment goes to the live gate; locked but enrolled shows
                // the score message; otherwise the next chapter opens.
                if (nextId == null) {
                    SoundPlayer.playSuccess()
                    NavigationHolder.popBack()
                } else if (chapter.nextLocked && !chapter.enrolled) {
                    val dest = UpsellReason.Chapter
                    onLiveGate(dest)
                } else if (chapter.nextLocked) {
                    ErrorMessages.showMessage("La suite s'ouvrira quand vos TP auront au moins 10/20 (ou au prochain Live).")
                } else {
                    // The next chapter route keeps the same comp value that this chapter was
                    // opened with.
                    NavigationHolder.replaceTop(ChapterRoute(nextId, comp))
                }
            }
            5 -> {
                val offer = arg1 as String
                val chapter = arg2 as Context
                val sync = arg3 as SyncState
                // The title is read from course.title in the sync JSON; if any step is missing it
                // is empty, and the shared text starts with " : " followed by the offer.
                val course = sync.json?.let { JsonUtils.optObject("course", it) }?.let { JsonUtils.optString("title", it) } ?: ""
                TutoratUi.shareText(chapter, "$course : $offer")
            }
            6 -> {
                val state = arg1 as Context
                val pendingPhotoUri = arg2 as MutableState<Uri?>
                val pickImage = arg3 as ActivityResultLauncher<Uri>
                // Lancement protégé : sans application d'appareil photo, un message remplace le plantage.
                val dir = File(state.cacheDir, "photos").apply { mkdirs() }
                // The millisecond timestamp gives each capture its own file under the cache's
                // photos folder.
                val file = File(dir, "photo-" + System.currentTimeMillis() + ".jpg")
                // The authority is the package name plus .files; FileProvider throws if no
                // provider is declared for that authority.
                val uri = FileProvider.getUriForFile(state, state.packageName + ".files", file)
                // The uri is stored before launching, so it is already set when the capture result
                // comes back.
                pendingPhotoUri.value = uri
                if (runCatching { pickImage.launch(uri) }.exceptionOrNull() != null) {
                    ErrorMessages.showMessage("Aucune application Appareil photo.")
                }
            }
            7 -> {
                val chosenAuteurKey = arg1 as String
                val coachState = arg2 as VoiceRecorder
                val previousKey = arg3 as MutableIntState
                // An active recording is reset before the coach stage is saved and the coach state
                // cleared.
                if (coachState.isRecording()) coachState.reset()
                CoachScreens.saveCoachStage(chosenAuteurKey, previousKey, false)
                AppState.coachState.value = null
            }
            8 -> {
                val code = arg1 as ToolItem
                val targetCode = code.id
                val auth = arg2 as JSONObject
                val catalog = arg3 as JSONObject
                // Codes starting with r: name a screen, and the rest after the prefix is used,
                // e.g. r:home opens home.
                if (targetCode.startsWith("r:")) {
                    AppState.setScreen(targetCode.drop(2))
                } else {
                    // Collects only the elements of the named array that are JSON objects,
                    // skipping any other values.
                    val listOptArray = { name: String, json: JSONObject ->
                        val arr = JsonUtils.optArray(name, json)
                        val result = mutableListOf<JSONObject>()
                        for (i in 0 until arr.length()) {
                            arr.optJSONObject(i)?.let { result.add(it) }
                        }
                        result
                    }
                    val offers = listOptArray("tools", catalog)
                    val tutor = offers.find { JsonUtils.optString("id", it) == targetCode }
                    val project = CoachScreens.getProject(auth) ?: JSONObject()
                    // Autonomous only when the tool is in the catalog, its offer is autonome and
                    // the plan is not guided.
                    val isAutonomous = tutor != null && JsonUtils.optString("offer", tutor) == "autonome" && !CoachScreens.isGuidedPlan(auth)
                    if (isAutonomous) {
                        SoundPlayer.playOpen()
                        val taskId = tutor?.let { JsonUtils.optString("task", it) }
                        // template stays null when the tool has no task, the task id is not in
                        // tasks or it has no template.
                        val template = if (taskId != null) {
                            val taches = listOptArray("tasks", catalog)
                            taches.find { JsonUtils.optString("id", it) == taskId }?.let { JsonUtils.optString("template", it) }?.let { TutoratUi.buildPrompt(catalog, it, project) }
                        } else null
                        // Title and description fall back to empty strings when optString gives
                        // null.
                        AppState.draft.value = OfferAsk(1, null, tutor?.let { JsonUtils.optString("title", it) } ?: "", tutor?.let { JsonUtils.optString("desc", it) } ?: "", template)
                    } else {
                        if (tutor != null) {
                            val taskId = JsonUtils.optString("task", tutor)
                            if (taskId != null) {
                                val taches = listOptArray("tasks", catalog)
                                val tache = taches.find { JsonUtils.optString("id", it) == taskId }
                                if (tache != null) {
                                    SoundPlayer.playOpen()
                                    // The task is copied by parsing its JSON text, so setting free
                                    // to true leaves the catalog's own task unchanged.
                                    CoachScreens.openPrompt(JSONObject(tache.toString()).put("free", true), catalog, auth)
                                    // Returning here skips setting the pending code below.
                                    return Unit
                                }
                            }
                        }
                        // Reached when the tool is missing, has no task, or its task is not in
                        // tasks, and the code is then kept as pending.
                        SoundPlayer.playOpen()
                        AppState.pendingCode.value = targetCode
                    }
                }
            }
            9 -> {
                val close = arg1 as () -> Unit
                val launchExternal = arg2 as Context
                val auth = arg3 as JSONObject
                // The caller's close callback runs before the catalogue opens.
                close()
                CoachScreens.openCatalogue(launchExternal, "prive", auth)
            }
            10 -> {
                val linkRegex = arg1 as (String, String) -> Unit
                val linkUrl = arg2 as State<String>
                val linkLabel = arg3 as MutableState<String>
                val classesLinkPattern = CoachScreens.calendarHelper
                val url = linkUrl.value
                // Only a link matching calendarHelper is passed on, with its label, to the
                // callback in arg1; anything else gets the https message.
                if (!classesLinkPattern.containsMatchIn(url)) {
                    ErrorMessages.showMessage("Collez une adresse qui commence par https://")
                } else {
                    val url2 = linkUrl.value
                    val label = linkLabel.value
                    linkRegex(url2, label)
                }
            }
            11 -> {
                val hour = arg2 as MutableIntState
                val minute = arg3 as MutableIntState
                // The listener writes the chosen time back into hour and minute, and the dialog
                // starts from their current values in 24-hour mode.
                val listener = TimeSetListener(hour, minute)
                TimePickerDialog(arg1 as Context, listener, hour.intValue, minute.intValue, true).show()
            }
            12 -> {
                val close = arg1 as () -> Unit
                val submitContactWrite = arg2 as JSONObject
                val offer = arg3 as OfferAsk
                // The caller's close callback runs before the offer is submitted with the contact
                // data.
                close()
                CoachScreens.submitOrSignIn(offer.write, submitContactWrite)
            }
            13 -> {
                val action = arg2 as () -> Unit
                val fields = arg3 as SnapshotStateMap<String, String>
                (arg1 as CoroutineScope).launch(block = DelayedInvoke(action, fields))
            }
            14 -> {
                val data = arg1 as JSONObject
                val close = arg2 as () -> Unit
                val plan = arg3 as MutableState<String?>
                // The plan is saved locally and also written into data's project object when that
                // object exists.
                LocalStore.setProject(mapOf("plan" to plan.value))
                JsonUtils.optObject("project", data)?.put("plan", plan.value)
                // The project load job is launched in the application scope only when a user is
                // signed in.
                if (SessionManager.currentUser != null) {
                    PelladorApp.applicationScope.launch(block = LoadProjectJob(plan))
                }
                SoundPlayer.playSuccess()
                ErrorMessages.showMessage("Plan enregistré.")
                close()
            }
            15 -> {
                val data = arg1 as SnapshotStateMap<String, String>
                val lastname = data.get("last_name")
                val firstname = data.get("first_name")
                // Last and first names are checked first; only then does missingFieldHint name
                // another required field, whose message stops the save.
                if (lastname.isNullOrBlank() || firstname.isNullOrBlank()) {
                    ErrorMessages.showMessage("Le nom et le prénom sont obligatoires.")
                } else {
                    ProfileFields.missingFieldHint(data)?.let { missing ->
                        ErrorMessages.showMessage("$missing : champ obligatoire.")
                        return Unit
                    }
                    val saving = arg3 as MutableState<Boolean>
                    // saving becomes true before the job starts, and SaveProfileJob receives the
                    // same state.
                    saving.value = true
                    (arg2 as CoroutineScope).launch(block = SaveProfileJob(data, saving))
                }
            }
            16 -> {
                val context = arg1 as Context
                val voiceRecorder = arg2 as VoiceRecorder
                val micLauncher = arg3 as ActivityResultLauncher<String>
                // With the microphone permission granted, recording starts at once; otherwise the
                // launcher requests it and nothing is recorded here.
                if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) voiceRecorder.start()
                else micLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
            17 -> {
                val file = arg1 as String
                val ctx = arg2 as Context
                val message = arg3 as ChatMessage
                // The name fichier is used when the message has no file name.
                downloadFile(ctx, file, message.fileName ?: "fichier")
            }
            18 -> {
                val offerPayload = arg1 as JSONObject
                val livePrompt = arg2 as MutableState<JSONObject?>
                val closePrompt = arg3 as MutableState<Boolean>
                // The offer payload becomes the live prompt, and the second flag is set to false.
                livePrompt.value = offerPayload
                closePrompt.value = false
            }
            else -> {
                // Any other kind copies the text in arg1 into both states arg2 and arg3.
                val text = arg1 as String
                (arg2 as MutableState<String>).value = text
                (arg3 as MutableState<String>).value = text
            }
        }
        // All kinds except 0 return Unit, including the early returns above.
        return Unit
    }
}
