/*
 * Holds a fixed integer index, set once in the constructor, for the r1.c_2 callback a() to read.
 */
package app.tutoring;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;

public final class ResetHandler implements LifecyclePauseOrDisposeEffectResult {
    public final int index;

    public ResetHandler(int i) {
        this.index = i;
    }

    private final void releaseResources() {
    }

    private final void cancelPending() {
    }

    @Override
    public final void runPauseOrOnDisposeEffect() {
        int i = this.index;
    }
}
