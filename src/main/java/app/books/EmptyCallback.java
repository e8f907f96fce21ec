/*
 * An r1.c_2 with no state whose a() does nothing.
 */
package app.books;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;

public final class EmptyCallback implements LifecyclePauseOrDisposeEffectResult {
    @Override
    public final void runPauseOrOnDisposeEffect() {
    }
}
