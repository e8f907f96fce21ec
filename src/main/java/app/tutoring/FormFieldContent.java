/*
 * Captures the arguments for ChatComposablesKt.showDateField and replays them when invoked. The
 * first invoke argument is cast to H.p_2 and the second is ignored.
 */
package app.tutoring;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FormFieldContent implements Function2 {
    public final String label;
    public final Function1 action;
    public final String placeholder;
    public final boolean enabled;
    public final int changedBits;

    public FormFieldContent(String str, Function1 function1, String str2, boolean z, int i) {
        this.label = str;
        this.action = function1;
        this.placeholder = str2;
        this.enabled = z;
        this.changedBits = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = this.label;
        Function1 function1 = this.action;
        int i2 = this.changedBits;
        // The stored changedBits get their lowest bit set before going through H.d_2.a0, so 4
        // becomes 5 while 5 stays 5.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i2 | 1);
        String str2 = this.placeholder;
        boolean z = this.enabled;
        ChatComposablesKt.showDateField(str, function1, str2, z, (Composer) obj, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
