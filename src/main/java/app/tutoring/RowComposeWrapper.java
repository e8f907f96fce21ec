/*
 * Re-runs ComposeScreens.showSpace with the two captured integers, taken in constructor order as
 * label then description. It also passes the captured $changed value with its lowest bit set
 * before H.d_2.a0 is applied.
 */
package app.tutoring;

import app.screens.ComposeScreens;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

public final class RowComposeWrapper implements Function2 {
    public final int $changed;
    public final int $description$inlined;
    public final int $label$inlined;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int a0 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        ComposeScreens.showSpace(this.$label$inlined, this.$description$inlined, composer, a0);
        return kotlin.Unit.INSTANCE;
    }

    public RowComposeWrapper(int i, int i2, int i3) {
        this.$label$inlined = i;
        this.$description$inlined = i2;
        this.$changed = i3;
    }
}
