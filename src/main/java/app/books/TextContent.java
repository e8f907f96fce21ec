/*
 * Calls TutoratUi.ColoredText with the stored text, the foreground and background longs in that
 * order, and change bits with bit 0 forced on before H.d_2.a0.
 */
package app.books;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class TextContent implements Function2 {
    public final String text;
    public final long foreground;
    public final long background;
    public final int changed;

    public TextContent(String text, long foreground, long background, int changed) {
        this.text = text;
        this.foreground = foreground;
        this.background = background;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // ORing with 1 keeps the higher bits, so 6 becomes 7.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        TutoratUi.ColoredText(this.text, this.foreground, this.background, composer, flags);
        return Unit.INSTANCE;
    }
}
