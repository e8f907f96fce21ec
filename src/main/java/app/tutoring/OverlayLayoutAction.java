/*
 * Re-invokes CoachScreens.drawStepBadge with the captured index, total, selected flag and
 * fraction, forwarding the H.p_2 argument. changed gets bit 0 set before going through H.d_2.a0,
 * while defaults is passed through unchanged as the final argument.
 */
package app.tutoring;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

// Compose lambda.
public final class OverlayLayoutAction implements Function2 {
    public final int index;
    public final int total;
    public final boolean selected;
    public final float fraction;
    public final int changed;
    public final int defaults;

    public OverlayLayoutAction(int index, int total, boolean selected, float fraction, int changed, int defaults) {
        this.index = index;
        this.total = total;
        this.selected = selected;
        this.fraction = fraction;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is cast to Integer, but its value is never used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        CoachScreens.drawStepBadge(this.index, this.total, this.selected, this.fraction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
