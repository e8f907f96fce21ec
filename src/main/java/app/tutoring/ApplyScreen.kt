/*
 * Renders one of two French-language forms into a caller's ColumnScope, choosing between them by
 * which constructor built the instance. The caller owns every state holder; the class only reads
 * and writes them, so typed values outlive recomposition and stay visible to the caller. Mode 0 is
 * an objective form with a text field, date and time chips, two toggles and a trigger that hands
 * everything to saveObjective. Mode 1 is an application form built from the JSON "title" and
 * "requirements", with skill checkboxes, an attachment picker and a trigger that calls
 * sendApplication. Nullable fields are force-unwrapped, so each branch reads only the fields its
 * own constructor assigns.
 */
package app.tutoring

import android.content.Context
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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.ThemeColors
import app.books.AppTheme
import app.books.Avatar
import app.content.AppUtils
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Implementing the function type lets an instance be passed wherever a ColumnScope content lambda
 * is expected; invoke receives the scope as p1 and lays out its own Column inside it.
 */
class ApplyScreen : @Composable (ColumnScope) -> Unit {

    /**
     * Set once by a constructor and never changed afterwards, so a given instance always renders
     * the same branch of invoke.
     */
    private var mode: Int = 0  // 0 = objective screen, 1 = apply screen
    private var theme: ThemeColors? = null
    private var state: CoroutineScope? = null
    /**
     * Both constructors assign json and context, so these lateinit fields are always set before
     * invoke runs.
     */
    private lateinit var json: JSONObject
    private lateinit var context: Context

    /**
     * Never called here directly; it is passed on to saveObjective or sendApplication.
     */
    private var sendAction: (() -> Unit)? = null

    /**
     * Writing value on these holders recomposes every reader, including the caller's own
     * composables, because the holders belong to the caller.
     */
    private var commentState: MutableState<String>? = null
    private var subjectState: MutableState<String>? = null
    private var shareState: MutableState<Boolean>? = null
    private var alarmState: MutableState<Boolean>? = null
    /**
     * Mode 0 uses its value to pick the trigger text, both modes pass it as Avatar's fourth
     * argument, and the holder itself goes to the save and send functions.
     */
    private var recordingState: MutableState<Boolean>? = null

    // objective screen
    private var hoursState: MutableIntState? = null
    /**
     * Only the objective constructor sets hours and minutes; in mode 1 they stay null and are
     * never read.
     */
    private var minutesState: MutableIntState? = null

    // apply screen
    private var detailState: MutableState<String>? = null
    private var attachmentState: MutableState<Uri?>? = null
    private var selectedSkills: SnapshotStateList<String>? = null
    /**
     * Only the apply constructor sets this; the result arrives in whatever callback the caller
     * registered with the launcher.
     */
    private var attachmentLauncher: ActivityResultLauncher<String>? = null

    // objective screen
    constructor (theme: ThemeColors,
                 state: CoroutineScope,
                 json: JSONObject,
                 cont: Context,
                 comment : MutableState<String>,
                 subject : MutableState<String>,
                 hours:MutableIntState,
                 minutes:MutableIntState,
                 share : MutableState<Boolean>,
                 alarm : MutableState<Boolean>,
                 beginRecording : MutableState<Boolean>,
                 sendAction : () -> Unit
                  ) {
        // Mode 0 leaves detailState, selectedSkills, attachmentState and attachmentLauncher null.
        this.mode = 0  // objective screen
        this.theme = theme
        this.json = json
        this.state = state
        this.context = cont
        this.commentState = comment
        this.subjectState = subject
        this.shareState = share
        this.alarmState = alarm
        this.recordingState = beginRecording
        this.hoursState = hours
        this.minutesState = minutes
        this.sendAction = sendAction
    }

    // apply screen
    constructor (theme: ThemeColors,
                 json: JSONObject,
                 attachmentLauncher : ActivityResultLauncher<String>,
                 state: CoroutineScope,
                 cont: Context,
                 sendAction : () -> Unit,
                 comment : MutableState<String>,
                 subject : MutableState<String>,
                 detail : MutableState<String>,
                 selectedSkills : SnapshotStateList<String>,
                 attachment : MutableState<Uri?>,
                 recordingState: MutableState<Boolean>){
        // Mode 1 leaves hoursState, minutesState, shareState and alarmState null.
        this.mode = 1 // apply screen
        this.theme = theme
        this.json = json
        this.attachmentLauncher = attachmentLauncher
        this.state = state
        this.context = cont
        this.sendAction = sendAction
        this.commentState = comment
        this.subjectState = subject
        this.detailState = detail
        this.selectedSkills = selectedSkills
        this.attachmentState = attachment
        this.recordingState = recordingState
    }

    @Composable
    override fun invoke(p1: ColumnScope) {

        if (mode == 0){
            // verticalScroll comes before padding, so the padding scrolls with the content;
            // imePadding at the end keeps the form above the on-screen keyboard.
            Column(Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .navigationBarsPadding()
                .padding(bottom = 28.dp)
                .imePadding()) {
                Text("OBJECTIF",color = theme!!.primary,fontSize = 11.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.sp)
                Text("Que voulez-vous avoir fini, et pour quand ?",
                    modifier = Modifier.padding(bottom = 10.dp, top = 4.dp, start = 0.dp, end = 0.dp),color = theme!!.onSurface, fontSize =  22.sp,
                    fontFamily = AppTheme.titleFont, lineHeight = 26.sp)

                // In this mode commentState holds the objective text itself.
                OutlinedTextField(
                    value = commentState!!.value,
                    onValueChange = { commentState!!.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = ObjectivePlaceholder,
                    shape = RoundedCornerShape(14.dp))

                // deadline: date and time chips
                Row(Modifier.padding(top = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Here subjectState holds the deadline date as a string shown through
                    // formatDate; the picker gets the holder itself rather than its value, so the
                    // picked date can reach the caller's state.
                    Text(formatDate(subjectState!!.value),
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(12.dp))
                            .background(theme!!.surfaceVariant)
                            .clickable { showDatePicker(context, subjectState!!) }
                            .padding(12.dp),
                        color = theme!!.onSurface, fontWeight = FontWeight.SemiBold)
                    // %02d pads each part to two digits, so hours 9 and minutes 5 display as
                    // "09:05".
                    Text(String.format("%02d:%02d", hoursState!!.intValue, minutesState!!.intValue),
                        modifier = Modifier
                            .clip(RoundedCornerShape(12.dp))
                            .background(theme!!.surfaceVariant)
                            .clickable { showTimePicker(context, hoursState!!, minutesState!!) }
                            .padding(12.dp),
                        color = theme!!.onSurface, fontWeight = FontWeight.SemiBold)
                }

                // SHARE TOGGLE
                toggleRow(theme!!, shareState!!.value,
                    "Le montrer à mon encadreur dans nos échanges",
                    onToggle = { shareState!!.value = !shareState!!.value },)

                //ALARME
                toggleRow(theme!!, alarmState!!.value,
                    "Alarme et rappel sur ce téléphone",
                    onToggle = { alarmState!!.value = !alarmState!!.value },)

                // Gap between the second toggle and the trigger below it.
                Spacer(modifier = Modifier.height(14.dp))

                // While recordingState is true the trigger reads "Enregistrement…"; otherwise it
                // reads "Fixer l'objectif".
                val btnTextfinishedRecording = if (recordingState!!.value) "Enregistrement…" else "Fixer l'objectif"
                Avatar(btnTextfinishedRecording, Modifier.fillMaxWidth(), false, recordingState!!.value, false) {
                    // The trigger lambda passes every objective holder plus json and context, so
                    // saveObjective reads the current values at the moment of the tap, not at
                    // composition.
                    saveObjective(sendAction!!, state!!, commentState!!, recordingState!!, json, subjectState!!,
                        hoursState!!, minutesState!!, shareState!!, alarmState!!, context)
                }
            }

        } else {
            // The same scrolling and padding chain as mode 0, with a 30.dp bottom gap and no
            // imePadding.
            Column(Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .navigationBarsPadding()
                .padding(bottom = 30.dp)){
                Text("Postuler", color = theme!!.onSurface, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                val title =  AppUtils.getStringOrNull("title",json)
                // When the JSON has no "title", an empty Text is shown, so the layout does not
                // shift.
                Text(title?.let{ it } ?: "", color = theme!!.secondary)
                OutlinedTextField(
                    value = commentState!!.value,
                    onValueChange = { commentState!!.value = it },
                    modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                    label = CommentLabel,
                    minLines = 4)
                // In this mode subject is a free single-line field, unlike the date string it
                // holds in mode 0.
                OutlinedTextField(
                    value = subjectState!!.value,
                    onValueChange = { subjectState!!.value = it },
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    label = SubjectLabel,
                    singleLine = true)
                OutlinedTextField(
                    value = detailState!!.value,
                    onValueChange = { detailState!!.value = it },
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    label = DetailLabel,
                    singleLine = true)
                // Recomputed on every recomposition from the nested "requirements" object; when
                // pickDiscipline returns nothing, both the heading and the skill rows are left
                // out.
                val requirements = AppUtils.stringList(AppUtils.array("requirements",json))
                if (requirements.isNotEmpty()){
                    Text("Compétences que vous avez déjà",
                        modifier = Modifier.padding(top = 12.dp),
                        color = theme!!.onSurface, fontWeight = FontWeight.Medium)
                }
                for ( skill in requirements){
                    Row(Modifier.clickable {
                            // Tapping anywhere on the row toggles membership; the contains check
                            // keeps a skill from being added twice, and the SnapshotStateList
                            // change recomposes the Checkbox.
                            if (selectedSkills!!.contains(skill)) selectedSkills!!.remove(skill) else selectedSkills!!.add(skill)
                        },
                        verticalAlignment = Alignment.CenterVertically) {
                        // onCheckedChange only reports true when the box is unchecked, meaning the
                        // skill is absent, so adding here also never duplicates an entry.
                        Checkbox(checked = selectedSkills!!.contains(skill),
                            onCheckedChange = { checked ->
                                if (checked) selectedSkills!!.add(skill) else selectedSkills!!.remove(skill)
                            })
                        Text(skill, color = theme!!.onSurface)
                    }
                }
                OutlinedButton(onClick = { attachmentLauncher!!.launch("*/*") }) {
                    // The label gets the attachment holder and the context so it can reflect the
                    // currently picked Uri.
                    AttachmentLabel(attachmentState!!, context)
                }
                // Like mode 0, the trigger passes holders, not values, so sendApplication sees the
                // latest comment, subject, detail, skills and attachment.
                Avatar("Envoyer ma candidature", Modifier.fillMaxWidth(), false, recordingState!!.value, false) {
                    sendApplication(state!!, recordingState!!, json, selectedSkills!!, sendAction!!, attachmentState!!,
                        context, commentState!!, subjectState!!, detailState!!)
                }
            }
        }

    }

    /**
     * Stateless toggle: the caller supplies checked and onToggle, so the displayed state changes
     * only when the caller's holder changes.
     */
    @Composable
    fun toggleRow(
        theme: ThemeColors,
        checked: Boolean,
        label: String,
        onToggle: () -> Unit) {

            // The top padding sits before clickable, so that gap is not tappable, while the
            // vertical padding after it enlarges the touch area around the box and label.
            Row(
                modifier = Modifier.padding(top = 10.dp)
                    .fillMaxWidth()
                    .clickable {onToggle()}
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically) {
                // rounded check box, filled with the accent color when checked
                Box(
                    modifier = Modifier.size(22.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(if (checked) AppTheme.accent else Color.Transparent)
                        .border(2.dp, if (checked) AppTheme.accent else theme.outline, RoundedCornerShape(6.dp)),
                    contentAlignment = Alignment.Center) {
                    // When checked, the fill and the border both take the accent color and a white
                    // tick is drawn; unchecked shows only the outline border.
                    if (checked) {
                        NamedIcon("tick", Color.White, 14)
                    }
                }
                // Fixed space between the box and its label.
                Spacer(modifier = Modifier.width(10.dp))
                Text(label,color = theme.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
            }

    }



}
