/*
 * Captures the arguments of an IconTheme.ConfirmDraftButton call and repeats them on invoke. The
 * first argument is cast to H.p_2, and the second is only read as a Number.
 */
package app.books;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConfirmDraftAction implements Function2 {
    public final boolean enabled;
    public final String text;
    public final Modifier modifier;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public ConfirmDraftAction(String str, Modifier modifier, boolean z, Function0 function0, int changed, int defaults) {
        this.text = str;
        this.modifier = modifier;
        this.enabled = z;
        this.onClick = function0;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Number) o2).intValue();
        // A changed of 0 becomes 1 here before it goes to H.d_2.a0. The result is passed just
        // ahead of defaults.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function0 function0 = this.onClick;
        int i = this.defaults;
        IconTheme.ConfirmDraftButton(this.text, this.modifier, this.enabled, function0, composer, updateChangedFlags, i);
        return kotlin.Unit.INSTANCE;
    }
}
