/*
 * Stores a label, a placeholder, an enabled flag, two actions and changedBits. On invoke it passes
 * them in the same order to ChatComposablesKt.actionButtons, with the first invoke argument cast
 * to H.p_2; the second argument is not used.
 */
package app.tutoring;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LabeledFormContent implements Function2 {
    public final String label;
    public final String placeholder;
    public final boolean enabled;
    public final Function0 labelAction;
    public final Function0 trailingAction;
    public final int changedBits;

    public LabeledFormContent(String str, String str2, boolean z, Function0 function0, Function0 function02, int i) {
        this.label = str;
        this.placeholder = str2;
        this.enabled = z;
        this.labelAction = function0;
        this.trailingAction = function02;
        this.changedBits = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = this.label;
        String str2 = this.placeholder;
        boolean z = this.enabled;
        Function0 function0 = this.labelAction;
        Function0 function02 = this.trailingAction;
        int i = this.changedBits;
        // The lowest bit of changedBits is forced on first, so a stored 0 reaches H.d_2.a0 as 1
        // and a stored 6 as 7.
        ChatComposablesKt.actionButtons(str, str2, z, function0, function02, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
}
