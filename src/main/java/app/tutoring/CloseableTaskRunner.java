/*
 * Callback, run through H.H_2's a(), that resets a shared VoiceRecorder. Variants 0, 1 and 2 call
 * isRecording first and do nothing when it is false. Every other variant value resets without that
 * check.
 */
package app.tutoring;

import androidx.compose.runtime.DisposableEffectResult;

// Resets the voice recorder; most variants only do so while it is recording.
public final class CloseableTaskRunner implements DisposableEffectResult {
    public final int variant;
    public final VoiceRecorder recorder;

    public CloseableTaskRunner(VoiceRecorder voiceRecorder, int variant) {
        this.variant = variant;
        this.recorder = voiceRecorder;
    }

    @Override
    public final void dispose() {
        switch (this.variant) {
            case 0:
                VoiceRecorder voiceRecorder = this.recorder;
                if (voiceRecorder.isRecording()) {
                    voiceRecorder.reset();
                    return;
                }
                return;
            case 1:
                VoiceRecorder voiceRecorder2 = this.recorder;
                if (voiceRecorder2.isRecording()) {
                    voiceRecorder2.reset();
                    return;
                }
                return;
            case 2:
                VoiceRecorder voiceRecorder3 = this.recorder;
                if (voiceRecorder3.isRecording()) {
                    voiceRecorder3.reset();
                    return;
                }
                return;
            default:
                // Any variant outside 0–2, for example 3 or -1, reaches here, so reset is called
                // even while the recorder is idle.
                this.recorder.reset();
                return;
        }
    }
}
