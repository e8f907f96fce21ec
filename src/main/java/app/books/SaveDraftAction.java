/*
 * Captures the arguments of one IconTheme.SaveDraftButton call so the call can be repeated later
 * with a new first argument. invoke only reads its second argument as a Number and ignores the
 * value, then forwards every stored field unchanged.
 */
package app.books;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SaveDraftAction implements Function2 {
    public final boolean enabled;
    public final String text;
    public final boolean loading;
    public final Modifier modifier;
    public final Function0 onClick;
    public final boolean visible;
    public final int changed;
    public final int defaults;

    public SaveDraftAction(String str, Modifier modifier, boolean z, boolean z2, boolean z3, Function0 function0, int changed, int defaults) {
        this.text = str;
        this.modifier = modifier;
        this.enabled = z;
        this.loading = z2;
        this.visible = z3;
        this.onClick = function0;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Number) o2).intValue();
        // Only changed is adjusted, by forcing its lowest bit on: changed 6 gives 7, and changed 7
        // stays 7. defaults is passed through as it is.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function0 function0 = this.onClick;
        int i = this.defaults;
        IconTheme.SaveDraftButton(this.text, this.modifier, this.enabled, this.loading, this.visible, function0, composer, updateChangedFlags, i);
        return kotlin.Unit.INSTANCE;
    }
}
