/*
 * Calls TutoratUi.VerticalSpace with the stored size and the stored change bits, after setting bit
 * 0 and passing them through H.d_2.a0, and returns Unit.
 */
package app.books;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SpacerContent implements Function2 {
    public final float size;
    public final int changed;

    public SpacerContent(float size, int changed) {
        this.size = size;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        TutoratUi.VerticalSpace(this.size, composer, flags);
        return Unit.INSTANCE;
    }
}
