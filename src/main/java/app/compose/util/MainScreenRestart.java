/*
 * Restart block of ComposeUtils.mainScreen's restart group: a recomposition of that group calls the
 * function again in its compiled form, with the changed bits it was called with, forced.
 */
package app.compose.util;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class MainScreenRestart implements Function2<Composer, Integer, Unit> {
    private final int changed;
    private final int defaults;

    MainScreenRestart(int changed, int defaults) {
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        ComposeUtils.mainScreen(RecomposeScopeImplKt.updateChangedFlags(changed | 1), composer, composer, 0, defaults);
        return Unit.INSTANCE;
    }
}
