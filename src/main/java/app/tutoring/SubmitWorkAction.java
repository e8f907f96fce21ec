/*
 * Next-button action for a multi-page coach flow. On the last page it runs fallback when there is
 * no json. Otherwise it plays a success sound, saves the stage for the draft and puts the json's
 * "key" with 0 into AppState.coachState. On other pages it either just advances, or, for an
 * unflagged task, stops recording, validates the draft, attachments and consent box, then saves
 * locally when signed out or launches SubmitProofJob when signed in.
 */
package app.tutoring;

import android.content.Context;
import android.net.Uri;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import app.books.DefaultTab;
import app.books.ErrorMessages;
import app.books.NavigationHolder;
import app.books.SoundPlayer;
import app.content.SessionManager;
import app.json.JsonUtils;
import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.json.JSONObject;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.Pair;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class SubmitWorkAction implements Function0 {
    @Override
    public final Object invoke() {
        Object unsetValue = CoachScreens.unsetValue;
        // With page 5 this branch runs when stage is 4, so stage is a zero-based index and page
        // acts as the page count.
        if (this.stage.getIntValue() == this.page - 1) {
            JSONObject jSONObject = this.json;
            if (jSONObject == null) {
                this.fallback.invoke();
            } else {
                SoundPlayer.playSuccess();
                CoachScreens.saveCoachStage(this.draftKey, this.stage, true);
                MutableState coachState = AppState.coachState;
                String key = JsonUtils.optStringOrNull("key", jSONObject);
                // A missing "key" becomes an empty string, so this write never stores a null key.
                if (key == null) {
                    key = "";
                }
                Integer zero = 0;
                coachState.setValue(new Pair(key, zero));
            }
        } else {
            JSONObject jSONObject2 = this.taskJson;
            // With no task json, or with flag set, nothing is submitted and the page moves forward
            // by +1 directly.
            if (jSONObject2 == null || this.flag) {
                CoachScreens.handlePageChange(this.recorder, this.page, this.taskState, this.stage, 1);
            } else {
                // The recording is stopped before validation so that a voice note in progress
                // counts as an attachment below. A null file leaves fileState as it was.
                if (this.recorder.isRecording()) {
                    File file = this.recorder.stop();
                    if (file != null) {
                        this.fileState.setValue(file);
                    }
                }
                String taskId = JsonUtils.optStringOrNull("id", jSONObject2);
                if (taskId == null) {
                    taskId = "";
                }
                String answerKey2 = JsonUtils.optStringOrNull(taskId, CoachScreens.getDrafts());
                String answerKey = answerKey2;
                if (answerKey == null) {
                    answerKey = "";
                }
                String obj = StringsKt.trim(answerKey).toString();
                // This rejects only when all three are missing: for example, a 10-character draft
                // with a photo URI passes.
                if (((Uri) this.uriState.getValue()) == null && ((File) this.fileState.getValue()) == null && obj.length() < 15) {
                    ErrorMessages.showMessage("Écrivez ce que vous avez fait (ou joignez une photo, un document, un vocal).");
                } else if (!((Boolean) this.checkedState.getValue()).booleanValue()) {
                    ErrorMessages.showMessage("Cochez « C'est mon travail » pour l'envoyer.");
                } else {
                    SessionManager session = SessionManager.INSTANCE;
                    // Signed-out users keep their work: the stage is saved, coachState is cleared
                    // and the secondary tab switches to DefaultTab.
                    if (SessionManager.getCurrentUser() == null) {
                        CoachScreens.saveCoachStage(this.draftKey, this.stage, true);
                        AppState.coachState.setValue(null);
                        ErrorMessages.showMessage("Ce que vous avez écrit est gardé : créez votre compte gratuit pour l'envoyer à votre encadreur.");
                        SnapshotStateList backStack = NavigationHolder.backStack;
                        NavigationHolder.selectSecondary(DefaultTab.INSTANCE);
                    } else {
                        this.submitting.setValue(true);
                        Context context = this.context;
                        MutableState mutableState = this.fileState;
                        MutableState mutableState2 = this.uriState;
                        VoiceRecorder voiceRecorder = this.recorder;
                        int i = this.page;
                        String str = obj;
                        int i2 = i;
                        // The job gets the draft text as read at tap time, plus the same
                        // attachment, stage and submitting state objects.
                        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubmitProofJob(this.payloadJson, jSONObject2, str, this.draftKey, taskId, context, mutableState, mutableState2, voiceRecorder, i2, this.taskState, this.stage, this.submitting, null));
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    public final Function0 fallback;
    public final JSONObject json;
    public final MutableState fileState;
    public final CoroutineScope scope;
    public final int page;
    public final String draftKey;
    /**
     * When true, task pages skip submission and only advance.
     */
    public final boolean flag;
    public final JSONObject payloadJson;
    public final JSONObject taskJson;
    public final VoiceRecorder recorder;
    public final MutableState submitting;
    public final MutableState taskState;
    public final MutableState uriState;
    public final MutableIntState stage;
    public final MutableState checkedState;
    public final Context context;

    /**
     * Parameter order differs from field order: mutableState through mutableState5 become
     * taskState, fileState, uriState, checkedState and submitting.
     */
    public SubmitWorkAction(int i, JSONObject jSONObject, Function0 function0, JSONObject jSONObject2, boolean z, VoiceRecorder voiceRecorder, CoroutineScope coroutineScope, MutableIntState h, String str, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, JSONObject jSONObject3, Context context2) {
        this.page = i;
        this.json = jSONObject;
        this.fallback = function0;
        this.taskJson = jSONObject2;
        this.flag = z;
        this.recorder = voiceRecorder;
        this.scope = coroutineScope;
        this.stage = h;
        this.draftKey = str;
        this.taskState = mutableState;
        this.fileState = mutableState2;
        this.uriState = mutableState3;
        this.checkedState = mutableState4;
        this.submitting = mutableState5;
        this.payloadJson = jSONObject3;
        this.context = context2;
    }
}
