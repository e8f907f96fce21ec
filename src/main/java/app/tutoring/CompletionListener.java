/*
 * Completion callback for the media player that returns the UI to a stopped state by clearing the
 * playing flag and resetting the seek state held in $seekState$delegate.
 */
package app.tutoring;

import android.media.MediaPlayer;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableFloatState;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final MutableState $playing$delegate;
    public final MutableFloatState $seekState$delegate;

    public CompletionListener(final MutableState $playing$delegate, final MutableFloatState $seekState$delegate) {
        this.$playing$delegate = $playing$delegate;
        this.$seekState$delegate = $seekState$delegate;
    }

    public final void onCompletion(final MediaPlayer mediaPlayer) {
        // This runs before the seek reset, so the flag is already off when the position changes.
        $playing$delegate.setValue(false);
        // Rewind the seek position
        this.$seekState$delegate.setFloatValue(0.0f);
    }
}
