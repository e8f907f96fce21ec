/*
 * Replays SignupComponents.DropdownField with the values captured at construction, in exactly the
 * constructor's order. The arguments are two strings, the option list, two more strings and the
 * selection callback, followed by $changed with its lowest bit set through H.d_2.a0.
 */
package app.tutoring;

import java.util.ArrayList;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OptionDialogWrapper implements Function2 {
    public final int $changed;
    public final ArrayList $options;
    public final Function1 $tmp2_rcvr$inlined;
    public final String $value$inlined;
    public final String $valueText$inlined;
    public final String $valueText$inlined$1;
    public final String $valueText$inlined$2;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        SignupComponents.DropdownField(this.$valueText$inlined, this.$valueText$inlined$1, this.$options, this.$value$inlined, this.$valueText$inlined$2, this.$tmp2_rcvr$inlined, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return kotlin.Unit.INSTANCE;
    }

    public OptionDialogWrapper(String str, String str2, ArrayList arrayList, String str3, String str4, Function1 function1, int i) {
        this.$valueText$inlined = str;
        this.$valueText$inlined$1 = str2;
        this.$options = arrayList;
        this.$value$inlined = str3;
        this.$valueText$inlined$2 = str4;
        this.$tmp2_rcvr$inlined = function1;
        this.$changed = i;
    }
}
