/*
 * Dispose callback that frees whatever the resource state holds when its effect leaves
 * composition. Kind 0, built by the scope constructor, closes a PdfRenderer and passes any
 * Throwable to TutoratUi.failureOf instead of rethrowing. Kind 1 releases a MediaPlayer and then
 * sets the state to null.
 */
package app.tutoring;

import android.graphics.pdf.PdfRenderer;
import android.media.MediaPlayer;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import app.books.TutoratUi;

public final class ResourceCloser implements DisposableEffectResult {
    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0: {
                try {
                    PdfRenderer pdfRenderer = (PdfRenderer) this.resource.getValue();
                    if (pdfRenderer != null) {
                        pdfRenderer.close();
                    }
                } catch (Throwable th) {
                    kotlin.ResultKt.createFailure(th);
                }
                return;
            }
            default: {
                MediaPlayer mediaPlayer = (MediaPlayer) this.resource.getValue();
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                // Clearing the state after release stops later readers from reaching a released
                // player. The PDF branch leaves its state set.
                this.resource.setValue(null);
                return;
            }
        }
    }

    public final MutableState resource;
    public final int kind;

    /**
     * The scope argument is not kept; its only effect is to select kind 0.
     */
    public ResourceCloser(DisposableEffectScope scope, MutableState mutableState) {
        this.kind = 0;
        this.resource = mutableState;
    }

    public ResourceCloser(MutableState mutableState) {
        this.kind = 1;
        this.resource = mutableState;
    }
}
