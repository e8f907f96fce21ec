/*
 * Re-invokes one of two SignupComponents composables with the captured text, enabled flag and
 * click callback: caseIndex 0 selects SocialSignInButton, and any other value selects
 * SelectableCard.
 */
package app.tutoring;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeActionWrapper implements Function2 {
    public final int $changed;
    public final int caseIndex;
    public final boolean val$enabled;
    public final Function0 val$onClick;
    public final String val$text;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.caseIndex;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // The captured $changed value has its lowest bit forced on before H.d_2.a0 is
                // applied; for example 4 becomes 5, while 5 stays 5.
                int a0 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                SignupComponents.SocialSignInButton(this.val$text, this.val$enabled, this.val$onClick, composer, a0);
                return Unit.INSTANCE;
            default:
                int a02 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                SignupComponents.SelectableCard(this.val$text, this.val$enabled, this.val$onClick, composer, a02);
                return Unit.INSTANCE;
        }
    }

    public ComposeActionWrapper(String str, boolean z, Function0 function0, int i, int i2) {
        this.caseIndex = i2;
        this.val$text = str;
        this.val$enabled = z;
        this.val$onClick = function0;
        this.$changed = i;
    }
}
