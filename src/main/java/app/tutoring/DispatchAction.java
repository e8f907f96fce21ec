/*
 * Composable-lambda body that calls one of three composables again with a stored id, payload and
 * changed flags, chosen by kind. Kind 0 calls AppUtils.ChapterScreen with a String payload, kind 1
 * calls CoachScreens.LabelText with a String, and any other kind calls TutoratUi.BackButtonBar
 * with a T.q_2. The Composer arrives as the first invoke argument. The Integer arrives as the
 * second and is only read.
 */
package app.tutoring;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.books.TutoratUi;
import app.content.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DispatchAction implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        Integer changedArg = (Integer) obj2;
        switch (i) {
            case 0: {
                changedArg.intValue();
                // changed is ORed with 1 before it reaches H.d_2.a0, so a stored changed of 4
                // passes 5.
                int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppUtils.ChapterScreen(this.id, updated, composer, (String) this.payload);
                return Unit.INSTANCE;
            }
            case 1: {
                changedArg.intValue();
                int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String str = (String) this.payload;
                CoachScreens.LabelText(this.id, updated, composer, str);
                return Unit.INSTANCE;
            }
            default: {
                // getClass only dereferences the Integer, so a null second argument throws here,
                // as intValue does in the other branches.
                changedArg.getClass();
                int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                TutoratUi.BackButtonBar(this.id, updated, composer, (Modifier) this.payload);
                return Unit.INSTANCE;
            }
        }
    }

    public final Object payload;
    public final int id;
    public final int kind;
    public final int changed;

    /**
     * kind is the last argument here, and the payload's type must match it or the cast in invoke
     * throws.
     */
    public DispatchAction(Object obj, int i, int i2, int i3) {
        this.kind = i3;
        this.payload = obj;
        this.id = i;
        this.changed = i2;
    }

    /**
     * Shorthand for kind 1, so on this path the payload is always a String.
     */
    public DispatchAction(int i, int i2, String str) {
        this.kind = 1;
        this.payload = str;
        this.id = i;
        this.changed = i2;
    }
}
