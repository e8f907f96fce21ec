/*
 * Replays ComposeScreens.showFilePicker with two captured ints and a flag, plus $changed with its
 * lowest bit set through H.d_2.a0.
 */
package app.tutoring;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.screens.ComposeScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemComposeWrapper implements Function2 {
    public final int $changed;
    public final boolean val$distFlag;
    public final int val$dlgState;
    public final int val$dlgState1;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        boolean distFlag = this.val$distFlag;
        ComposeScreens.showFilePicker(this.val$dlgState, this.val$dlgState1, distFlag, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * The third int argument is $changed, not a dialog value, and the boolean comes last here but
     * third in the call.
     */
    public ItemComposeWrapper(int i, int i2, int i3, boolean z) {
        this.val$dlgState = i;
        this.val$dlgState1 = i2;
        this.val$distFlag = z;
        this.$changed = i3;
    }
}
