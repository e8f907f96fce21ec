/*
 * Restart block of ComposeUtils.bottomPaddedBox's restart group: a recomposition of that group calls
 * the function again in its compiled form, with the same padding, content, changed and defaults.
 */
package app.compose.util;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class PaddedBoxRestart implements Function2<Composer, Integer, Unit> {
    private final boolean padded;
    private final Function2<Composer, Integer, Object> content;
    private final int changed;
    private final int defaults;

    PaddedBoxRestart(boolean padded, Function2<Composer, Integer, Object> content, int changed, int defaults) {
        this.padded = padded;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        ComposeUtils.bottomPaddedBox(padded, content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults, composer, 0, 0);
        return Unit.INSTANCE;
    }
}
