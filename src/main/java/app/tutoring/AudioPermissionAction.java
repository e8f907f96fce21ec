/*
 * Toggles voice recording on each call. When a recording is running it is stopped; if stop returns
 * a file, that file is published to fileState, errorState is cleared and a pop sound plays. When
 * idle, recording starts only if RECORD_AUDIO is already granted; otherwise the permission name is
 * handed to the snackbar field's S method. Both switch branches run the same steps, so the outcome
 * never depends on caseIndex.
 */
package app.tutoring;

import android.content.Context;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.books.SoundPlayer;

import java.io.File;

public final class AudioPermissionAction implements Function0 {
    public final int caseIndex;
    public final Context context;
    public final MutableState errorState;
    public final MutableState fileState;
    public final VoiceRecorder recorder;
    public final ManagedActivityResultLauncher snackbar;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ManagedActivityResultLauncher filePickerLauncher = this.snackbar;
        Context context = this.context;
        MutableState mutableState = this.errorState;
        MutableState mutableState2 = this.fileState;
        VoiceRecorder voiceRecorder = this.recorder;
        switch (this.caseIndex) {
            case 0:
                if (voiceRecorder.isRecording()) {
                    File stop = voiceRecorder.stop();
                    // A null file from stop leaves both states untouched and plays no sound, so
                    // the previous file stays in fileState.
                    if (stop != null) {
                        // Reading the field makes sure CoachScreens is initialized
                        Object unsetValue = CoachScreens.unsetValue;
                        mutableState2.setValue(stop);
                        mutableState.setValue(null);
                        SoundPlayer.playPop();
                    }
                } else if (context.checkSelfPermission("android.permission.RECORD_AUDIO") == 0) {
                    voiceRecorder.start();
                } else {
                    filePickerLauncher.launch("android.permission.RECORD_AUDIO");
                }
                return unit;
            default:
                if (voiceRecorder.isRecording()) {
                    File stop2 = voiceRecorder.stop();
                    if (stop2 != null) {
                        Object unsetValue2 = CoachScreens.unsetValue;
                        mutableState2.setValue(stop2);
                        mutableState.setValue(null);
                        SoundPlayer.playPop();
                    }
                } else if (context.checkSelfPermission("android.permission.RECORD_AUDIO") == 0) {
                    voiceRecorder.start();
                } else {
                    filePickerLauncher.launch("android.permission.RECORD_AUDIO");
                }
                return unit;
        }
    }

    /**
     * Argument order matters: the fourth argument becomes fileState and the fifth becomes
     * errorState, the reverse of the order the fields are declared in.
     */
    public AudioPermissionAction(VoiceRecorder voiceRecorder, Context context, ManagedActivityResultLauncher filePickerLauncher, MutableState mutableState, MutableState mutableState2, int i) {
        this.caseIndex = i;
        this.recorder = voiceRecorder;
        this.context = context;
        this.snackbar = filePickerLauncher;
        this.fileState = mutableState;
        this.errorState = mutableState2;
    }
}
