/*
 * Stores the arguments for IconTheme.ScheduleButton and repeats the call when invoked.
 */
package app.books;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;

public final class ScheduleAction implements Function2 {
    public final String text;
    public final Modifier modifier;
    public final int changed;
    public final long time;
    public final int defaults;
    public final int changed2;

    public ScheduleAction(String label, Modifier modifier, int changed, long time, int defaults, int changed2) {
        this.text = label;
        this.modifier = modifier;
        this.changed = changed;
        this.time = time;
        this.defaults = defaults;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Number) o2).intValue();
        // Here defaults, not changed, is the value OR-ed with 1 and passed to H.d_2.a0. changed
        // goes in third position and changed2 goes last, so keep this mapping when reordering the
        // constructor's arguments.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.defaults | 1);
        String str = this.text;
        long j = this.time;
        int i = this.changed2;
        IconTheme.ScheduleButton(str, modifier, changed, j, composer, updateChangedFlags, i);
        return kotlin.Unit.INSTANCE;
    }
}
