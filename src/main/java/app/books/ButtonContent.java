/*
 * Draws a labeled button with a click callback, picking the style by kind: 0 calls
 * TutoratUi.ActionButton, 1 calls Analytics.LinkButton, and any other kind calls
 * Analytics.OutlineButton. All three receive the same text and onClick plus the stored change bits
 * with bit 0 set through H.d_2.a0.
 */
package app.books;

import app.services.Analytics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ButtonContent implements Function2 {
    public final int kind;
    public final String text;
    /**
     * The callback is forwarded unchanged, and this class never invokes it.
     */
    public final Function0 onClick;
    public final int changed;

    public ButtonContent(String text, Function0 onClick, int changed, int kind) {
        this.kind = kind;
        this.text = text;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        Integer changedValue = (Integer) changedArg;
        switch (kind) {
            case 0: {
                changedValue.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                TutoratUi.ActionButton(this.text, this.onClick, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                changedValue.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Analytics.LinkButton(this.text, this.onClick, composer, flags);
                return Unit.INSTANCE;
            }
            // Kind 2 and any out-of-range kind fall through to the outline style.
            default: {
                changedValue.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Analytics.OutlineButton(this.text, this.onClick, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
