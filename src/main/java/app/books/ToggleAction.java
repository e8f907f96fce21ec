/*
 * Repeats an IconTheme.ToggleSwitch call with the stored text, checked state and time.
 */
package app.books;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

public final class ToggleAction implements Function2 {
    public final String text;
    public final boolean checked;
    public final long time;
    public final int changed;
    public final int defaults;

    public ToggleAction(String str, boolean z, long j, int changed, int defaults) {
        this.text = str;
        this.checked = z;
        this.time = j;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Number) o2).intValue();
        // defaults, not changed, is OR-ed with 1 and passed last, so defaults 4 becomes 5. changed
        // goes as the fourth argument, right after time.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.defaults | 1);
        String str = this.text;
        long j = this.time;
        int i = this.changed;
        IconTheme.ToggleSwitch(str, this.checked, j, i, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
