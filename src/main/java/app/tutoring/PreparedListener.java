/*
 * Prepared callback for the media player: it clears the playing flag, starts playback, then sets
 * the ready flag, in that order.
 */
package app.tutoring;

import android.media.MediaPlayer;

import androidx.compose.runtime.MutableState;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final MutableState $playing$delegate;
    public final MutableState $ready$delegate;

    public PreparedListener(final MutableState $playing$delegate, final MutableState $ready$delegate) {
        this.$playing$delegate = $playing$delegate;
        this.$ready$delegate = $ready$delegate;
    }

    public final void onPrepared(final MediaPlayer mediaPlayer) {
        $playing$delegate.setValue(false);
        // The ready flag becomes true only after start() has returned without throwing.
        mediaPlayer.start();
        $ready$delegate.setValue(true);
    }
}
