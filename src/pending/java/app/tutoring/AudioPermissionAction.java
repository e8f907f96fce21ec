/*
 * Toggles voice recording on each call. When a recording is running it is stopped; if stop returns
 * a file, that file is published to fileState, errorState is cleared and a pop sound plays. When
 * idle, recording starts only if RECORD_AUDIO is already granted; otherwise the permission name is
 * handed to the snackbar field's S method. Both switch branches run the same steps, so the outcome
 * never depends on caseIndex.
 */
package app.tutoring;

import android.content.Context;

import app.books.SoundPlayer;

import java.io.File;

public final class AudioPermissionAction implements s2.a_2 {
    public final int caseIndex;
    public final Context context;
    public final H.b0_2 errorState;
    public final H.b0_2 fileState;
    public final VoiceRecorder recorder;
    public final c.h_2 snackbar;

    @Override
    public final Object invoke() {
        g2.m_2 unit = g2.m_2.a;
        c.h_2 filePickerLauncher = this.snackbar;
        Context context = this.context;
        H.b0_2 mutableState = this.errorState;
        H.b0_2 mutableState2 = this.fileState;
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
                    filePickerLauncher.S("android.permission.RECORD_AUDIO");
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
                    filePickerLauncher.S("android.permission.RECORD_AUDIO");
                }
                return unit;
        }
    }

    /**
     * Argument order matters: the fourth argument becomes fileState and the fifth becomes
     * errorState, the reverse of the order the fields are declared in.
     */
    public AudioPermissionAction(VoiceRecorder voiceRecorder, Context context, c.h_2 filePickerLauncher, H.b0_2 mutableState, H.b0_2 mutableState2, int i) {
        this.caseIndex = i;
        this.recorder = voiceRecorder;
        this.context = context;
        this.snackbar = filePickerLauncher;
        this.fileState = mutableState;
        this.errorState = mutableState2;
    }
}
