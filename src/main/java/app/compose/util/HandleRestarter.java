/*
 * Restart block of ComposeUtils.selectionHandle's restart group: a recomposition of that group calls
 * the function again in its compiled form, with the same handle side, direction, manager and changed bits.
 */
package app.compose.util;

import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.style.ResolvedTextDirection;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class HandleRestarter implements Function2<Composer, Integer, Unit> {
    private final boolean isStartHandle;
    private final ResolvedTextDirection direction;
    private final TextFieldSelectionManager state;
    private final int changed;

    HandleRestarter(boolean isStartHandle, ResolvedTextDirection direction, TextFieldSelectionManager state, int changed) {
        this.isStartHandle = isStartHandle;
        this.direction = direction;
        this.state = state;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        ComposeUtils.selectionHandle(isStartHandle, direction, state, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), composer, 0, 0);
        return Unit.INSTANCE;
    }
}
