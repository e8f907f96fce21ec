/*
 * Composable-lambda body that calls one of three composables again with the title, payload and
 * flags kept from the first call, chosen by kind. Kind 0 calls SignupComponents.SectionHeader and
 * kind 1 calls CoachScreens.showStatusChip, both with a String payload. Any other kind calls
 * Avatar.TitledContent with a Function2 payload. The Composer is the first invoke argument, and
 * the Integer second argument is only dereferenced.
 */
package app.tutoring;

import androidx.compose.runtime.Composer;
import app.books.Avatar;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ModalRunner implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0: {
                // changed is ORed with 1 before it reaches H.d_2.a0, so a changed of 0 passes 1.
                int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SignupComponents.SectionHeader(this.title, (String) this.payload, composer, updated, this.extraFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String str = (String) this.payload;
                CoachScreens.showStatusChip(this.title, str, composer, updated, this.extraFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function2 content = (Function2) this.payload;
                Avatar.TitledContent(this.title, content, composer, updated, this.extraFlags);
                return Unit.INSTANCE;
            }
        }
    }

    public final String title;
    public final Object payload;
    public final int changed;
    public final int kind;
    public final int extraFlags;

    /**
     * Arguments come in the order title, payload, changed, extraFlags, kind. The payload's type
     * must match kind or the cast in invoke throws.
     */
    public ModalRunner(String str, Object obj, int i, int i2, int i3) {
        this.kind = i3;
        this.title = str;
        this.payload = obj;
        this.changed = i;
        this.extraFlags = i2;
    }
}
