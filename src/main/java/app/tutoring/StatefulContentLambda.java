/*
 * Holds the arguments of one showIconButton call so the call can be repeated later with a supplied
 * Composer. Invoking it passes the captured holder, label, the two long values and the dismiss
 * callback on unchanged.
 */
package app.tutoring;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StatefulContentLambda implements Function2 {
    public final ImageVector holder;
    public final String label;
    public final long timeoutMillis;
    public final long delayMillis;
    public final Function0 onDismiss;
    public final int flags;
    public final int changed;

    public StatefulContentLambda(ImageVector holder, String label, long timeoutMillis, long delayMillis, Function0 onDismiss, int flags, int changed) {
        this.holder = holder;
        this.label = label;
        this.timeoutMillis = timeoutMillis;
        this.delayMillis = delayMillis;
        this.onDismiss = onDismiss;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        Composer p0 = (Composer) arg0;
        ((Integer) arg1).getClass();
        // Only flags has its lowest bit set and is normalised through updateChangedFlags. The
        // changed field is handed to showIconButton exactly as captured, and the Integer argument
        // is only cast, never read.
        int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ImageVector holder = this.holder;
        String str = this.label;
        Function0 function0 = this.onDismiss;
        int i = this.changed;
        ChatComposablesKt.showIconButton(holder, str, this.timeoutMillis, this.delayMillis, function0, p0, n, i);
        return Unit.INSTANCE;
    }
}
