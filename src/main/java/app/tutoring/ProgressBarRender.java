/*
 * Forwards a stored flag value and stroke width to CoachScreens.ProgressRing, with the composer
 * taken from the first argument and changedFlags given its lowest bit and run through H.d_2.a0.
 */
package app.tutoring;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

public final class ProgressBarRender implements Function2 {

    public final int flags;
    public final float strokeWidth;
    public final int changedFlags;

    /**
     * The constructor takes strokeWidth first, the reverse of the order in which ProgressRing
     * receives these two values.
     */
    public ProgressBarRender(float strokeWidth, int flags, int changedFlags) {
        this.flags = flags;
        this.strokeWidth = strokeWidth;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        CoachScreens.ProgressRing(this.flags, this.strokeWidth, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
