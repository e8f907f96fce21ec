/*
 * Composable-lambda body that calls SignupComponents.TextInputField again with the Composer it is
 * given. It also passes the name, change callback, value, hint, flags and enabled state kept from
 * the original call. changed is ORed with 1 before it reaches H.d_2.a0, and extraFlags is passed
 * unchanged.
 */
package app.tutoring;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchCallCoroutine implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SignupComponents.TextInputField(this.name, this.onChange, this.value, this.hint, this.flags, this.enabled, composer, updated, this.extraFlags);
        return Unit.INSTANCE;
    }

    public final int flags;

    public final boolean enabled;
    public final String value;
    public final String name;
    public final Function1 onChange;
    public final String hint;
    public final int changed;
    public final int extraFlags;

    public DispatchCallCoroutine(String str, Function1 function1, String str2, String str3, int i, boolean z, int i2, int i3) {
        this.name = str;
        this.onChange = function1;
        this.value = str2;
        this.hint = str3;
        this.flags = i;
        this.enabled = z;
        this.changed = i2;
        this.extraFlags = i3;
    }
}
