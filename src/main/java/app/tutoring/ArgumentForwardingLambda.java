/*
 * Captures a section title's text, enabled flag, style, flags and extra. On invoke it passes them
 * to ChatRepository.SectionTitle with flags ORed with 1 and run through
 * ComposeSetter.updateChangedFlags; extra goes last, after the flags.
 */
package app.tutoring;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ArgumentForwardingLambda implements Function2 {
    public final int flags;
    public final String text;
    public final boolean enabled;
    public final int style;
    public final int extra;
    public ArgumentForwardingLambda(String text, boolean enabled, int style, int flags, int extra) {
        this.text = text;
        this.enabled = enabled;
        this.style = style;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int $changed = ((Number) obj2).intValue();
        // Stored flags of 0 become 1 here, and the Composer comes only from obj.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        int i = this.style;
        int i2 = this.extra;
        ChatRepository.SectionTitle(this.text, this.enabled, i, (Composer) obj, updateChangedFlags, i2);
        return Unit.INSTANCE;
    }
}
