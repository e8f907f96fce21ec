/*
 * Click handler that calls reset on the captured VoiceRecorder. Both variant values do the same
 * thing, with no isRecording check, unlike CloseableTaskRunner's variants 0–2.
 */
package app.tutoring;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Compose lambda.
public final class RefreshAction implements Function0 {
    public final int variant;
    public final VoiceRecorder recorder;

    public RefreshAction(VoiceRecorder voiceRecorder, int variant) {
        this.variant = variant;
        this.recorder = voiceRecorder;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.recorder.reset();
                return Unit.INSTANCE;
            default:
                this.recorder.reset();
                return Unit.INSTANCE;
        }
    }
}
