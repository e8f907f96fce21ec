/*
 * Keeps a string, a long, a float and a flags value. When invoked with a Composer it calls
 * CoachScreensKt.drawIcon with them, so the call is repeated with exactly its first arguments.
 */
package app.tutoring;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScheduleLambda implements Function2 {
    public final String text;
    public final long timestamp;
    public final float weight;
    public final int flags;

    public ScheduleLambda(String text, long timestamp, float weight, int flags) {
        this.text = text;
        this.timestamp = timestamp;
        this.weight = weight;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        Composer p0 = (Composer) arg0;
        ((Integer) arg1).getClass();
        // The lowest flag bit is set before normalising, and the Integer argument is only cast,
        // never read.
        int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        long j = this.timestamp;
        float f = this.weight;
        CoachScreensKt.drawIcon(this.text, j, f, p0, n);
        return Unit.INSTANCE;
    }
}
