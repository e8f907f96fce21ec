/*
 * Submit handler for a proof form. It folds any running voice recording into the attachment,
 * checks that the form has evidence and a ticked confirmation, then marks the form as submitting
 * and hands a SubmitProofJob2 carrying the captured state to B2.A_2.q. Each refusal shows a
 * message through ErrorMessages, and no job is created when the form is refused.
 */
package app.tutoring;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import org.json.JSONObject;

import androidx.compose.runtime.MutableState;
import app.books.ErrorMessages;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class SubmitFormAction implements Function0 {
    public final MutableState $attachment;
    public final MutableState $text;
    public final CoroutineScope $coroutineScope;
    public final Context $context;
    public final VoiceRecorder $voiceRecorder;
    public final MutableState $ready;
    public final MutableState $uri;
    public final Function0 $onDone;
    public final JSONObject $extra;
    public final MutableState $submitting;
    public final String $title;
    public final JSONObject $payload;
    public final JSONObject $draft;

    public SubmitFormAction(final VoiceRecorder $voiceRecorder, final CoroutineScope $scope, final MutableState $attachment, final MutableState $uri, final MutableState $text, final MutableState $ready, final MutableState $submitting, final JSONObject $extra, final JSONObject $draft, final String $title, final JSONObject $payload, final Function0 $onDone, final Context $context) {
        this.$voiceRecorder = $voiceRecorder;
        this.$coroutineScope = $scope;
        this.$attachment = $attachment;
        this.$uri = $uri;
        this.$text = $text;
        this.$ready = $ready;
        this.$submitting = $submitting;
        this.$draft = $draft;
        this.$extra = $extra;
        this.$title = $title;
        this.$payload = $payload;
        this.$onDone = $onDone;
        this.$context = $context;
    }

    @Override
    public final Object invoke() {
        // A running recording becomes the attachment
        if (this.$voiceRecorder.isRecording()) {
            final File stop = this.$voiceRecorder.stop();
            if (stop != null) {
                this.$attachment.setValue(stop);
            }
        }
        // The form is refused only when all three are missing: no URI, no file, and text under 40
        // characters after A2.j_2.D0. For example, 39 characters with no file fails, while 40
        // characters on their own pass.
        if ((Uri)this.$uri.getValue() == null && (File)this.$attachment.getValue() == null && StringsKt.trim((String)this.$text.getValue()).toString().length() < 40) {
            ErrorMessages.showMessage("Montrez votre travail : un fichier, une photo, un vocal, ou une explication précise (40 caractères au moins).");
        }
        else if (!(Boolean)this.$ready.getValue()) {
            ErrorMessages.showMessage("Cochez la confirmation.");
        }
        else {
            // The flag is set before the job is handed off, and the same state object goes into
            // the job.
            this.$submitting.setValue(Boolean.TRUE);
            BuildersKt.launch(this.$coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubmitProofJob2(this.$extra, this.$draft, this.$title, this.$payload, this.$onDone, this.$attachment, this.$uri, this.$context, this.$text, this.$submitting, null));
        }
        return Unit.INSTANCE;
    }
}
