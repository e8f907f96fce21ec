/*
 * Error callback for the media player that resets both held flags to false and shows "Lecture
 * impossible." through ErrorMessages.
 */
package app.tutoring;

import android.media.MediaPlayer;

import androidx.compose.runtime.MutableState;
import app.books.ErrorMessages;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final MutableState $playing$delegate;
    public final MutableState $error$delegate;

    public ErrorListener(final MutableState $playing$delegate, final MutableState $error$delegate) {
        this.$playing$delegate = $playing$delegate;
        this.$error$delegate = $error$delegate;
    }

    public final boolean onError(final MediaPlayer mediaPlayer, final int n, final int n2) {
        $playing$delegate.setValue(false);
        this.$error$delegate.setValue(false);
        ErrorMessages.showMessage("Lecture impossible.");
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
