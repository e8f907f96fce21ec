/*
 * Calls a wrapping composable with the stored content and change bits: kind 0 uses AppTheme.Themed
 * and any other kind uses CoachScreens.ScreenFrame.
 */
package app.books;

import app.tutoring.CoachScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

public final class RetryContent implements Function2 {
    public final int kind;
    public final ComposableLambda content;
    public final int changed;

    public RetryContent(ComposableLambda content, int changed, int kind) {
        this.kind = kind;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (kind) {
            case 0: {
                // ORing with 1 always sets the lowest bit before H.d_2.a0, so 4 becomes 5 and 5
                // stays 5.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppTheme.Themed(this.content, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CoachScreens.ScreenFrame(this.content, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
