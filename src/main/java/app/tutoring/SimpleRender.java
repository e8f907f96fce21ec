/*
 * Passes a stored string and long to ChatComposablesKt.AudioPlayer, together with the composer and
 * the stored flags given their lowest bit and run through H.d_2.a0; the constructor takes them in
 * the order flags, long, string.
 */
package app.tutoring;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SimpleRender implements Function2 {

    public final String text;
    public final long textSize;
    public final int flags;

    public SimpleRender(int i, long j, String str) {
        this.text = str;
        this.textSize = j;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        long j = this.textSize;
        ChatComposablesKt.AudioPlayer(this.text, j, composer, changed);
        return Unit.INSTANCE;
    }
}
