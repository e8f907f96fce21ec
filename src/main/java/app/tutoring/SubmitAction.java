/*
 * Sends a chat message through ChatComposablesKt.submitSearch in one of two forms, depending on
 * which constructor built the object. The first constructor (id 0) captures a text input state and
 * sends its content as a form field. The second (id 1) captures a VoiceRecorder and sends the
 * recorded file as a multipart part. Both paths share the scope, endpoint and the error, success,
 * refresh and profile holders. Each branch reads the fields in the order its own constructor
 * assigned them, so any change to submitSearch's parameters must be checked against both calls.
 */
package app.tutoring;

import androidx.compose.runtime.MutableState;
import app.content.MultipartPart;
import java.io.File;
import java.util.Map;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.text.StringsKt;

public final class SubmitAction implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ MutableState $input$delegate;
    public final /* synthetic */ CoroutineScope $scope;
    public final /* synthetic */ MutableState $sending$delegate;
    public final /* synthetic */ String $endpoint;
    public final /* synthetic */ MutableState $error$delegate;
    public final /* synthetic */ MutableState $showSuccess$delegate;
    public final /* synthetic */ SnapshotStateList $tutorProfile$delegate;
    public final /* synthetic */ MutableIntState $refreshTick$delegate;
    public final /* synthetic */ MutableState $success$delegate;
    public final /* synthetic */ MutableState $sentText$delegate;
    public final /* synthetic */ MutableState $sentNote$delegate;
    /**
     * Holds a MutableState in the text path and a VoiceRecorder in the voice path. Each branch
     * casts it to the type its own constructor stored.
     */
    public final /* synthetic */ Object $recorder;

    public /* synthetic */ SubmitAction(MutableState mutableState, CoroutineScope coroutineScope, MutableState mutableState2, String str, MutableState mutableState3, MutableState mutableState4, SnapshotStateList backStack, MutableIntState mutableIntState, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8) {
        // Text path. The last MutableState is stored in $recorder, not in one of the named state
        // fields.
        this.$r8$classId = 0;
        this.$input$delegate = mutableState;
        this.$scope = coroutineScope;
        this.$sending$delegate = mutableState2;
        this.$endpoint = str;
        this.$error$delegate = mutableState3;
        this.$showSuccess$delegate = mutableState4;
        this.$tutorProfile$delegate = backStack;
        this.$refreshTick$delegate = mutableIntState;
        this.$success$delegate = mutableState5;
        this.$sentText$delegate = mutableState6;
        this.$sentNote$delegate = mutableState7;
        this.$recorder = mutableState8;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                MutableState mutableState = this.$input$delegate;
                // The content is computed from the current input through A2.j_2.D0. The input is
                // then cleared before submitSearch runs, so the clearing does not depend on how
                // the send turns out.
                String content = StringsKt.trim((String) mutableState.getValue()).toString();
                mutableState.setValue("");
                // The body has a single content entry, so null is passed for the file part.
                Map map = MapsKt.mapOf(new Pair("content", content));
                String str = this.$endpoint;
                MutableState mutableState2 = this.$showSuccess$delegate;
                SnapshotStateList backStack = this.$tutorProfile$delegate;
                MutableState mutableState3 = this.$success$delegate;
                MutableState mutableState4 = this.$sentText$delegate;
                MutableState mutableState5 = this.$sentNote$delegate;
                MutableState mutableState6 = (MutableState) this.$recorder;
                ChatComposablesKt.submitSearch(this.$scope, this.$sending$delegate, str, this.$error$delegate, mutableState2, backStack, this.$refreshTick$delegate, mutableState3, mutableState4, mutableState5, mutableState6, map, null, "Envoi");
                return Unit.INSTANCE;
            default:
                // When stop() returns null, this branch sends nothing and just returns Unit.
                File file = ((VoiceRecorder) this.$recorder).stop();
                if (file != null) {
                    Map map2 = MapsKt.mapOf(new Pair("voice", "1"));
                    // The file goes out as form field "file", named note-vocale.m4a, with type
                    // audio/mp4. Its data comes from a FileStreamSupplier over the file.
                    MultipartPart multipartPart = new MultipartPart("file", "note-vocale.m4a", "audio/mp4", new FileStreamSupplier(file, 3));
                    String str2 = this.$endpoint;
                    MutableState mutableState7 = this.$error$delegate;
                    SnapshotStateList backStack2 = this.$tutorProfile$delegate;
                    MutableState mutableState8 = this.$showSuccess$delegate;
                    MutableState mutableState9 = this.$success$delegate;
                    MutableState mutableState10 = this.$sentText$delegate;
                    MutableState mutableState11 = this.$sentNote$delegate;
                    ChatComposablesKt.submitSearch(this.$scope, this.$input$delegate, str2, this.$sending$delegate, mutableState7, backStack2, this.$refreshTick$delegate, mutableState8, mutableState9, mutableState10, mutableState11, map2, multipartPart, "Envoi de la note vocale");
                }
                return Unit.INSTANCE;
        }
    }

    public SubmitAction(VoiceRecorder voiceRecorder, CoroutineScope coroutineScope, MutableState mutableState, String str, MutableState mutableState2, MutableState mutableState3, SnapshotStateList backStack, MutableIntState mutableIntState, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7) {
        // Voice path. The recorder goes into $recorder, and the remaining holders fill the state
        // fields in this constructor's order.
        this.$r8$classId = 1;
        this.$recorder = voiceRecorder;
        this.$scope = coroutineScope;
        this.$input$delegate = mutableState;
        this.$endpoint = str;
        this.$sending$delegate = mutableState2;
        this.$error$delegate = mutableState3;
        this.$tutorProfile$delegate = backStack;
        this.$refreshTick$delegate = mutableIntState;
        this.$showSuccess$delegate = mutableState4;
        this.$success$delegate = mutableState5;
        this.$sentText$delegate = mutableState6;
        this.$sentNote$delegate = mutableState7;
    }
}
