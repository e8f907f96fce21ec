/*
 * Repeats an IconTheme.RangeSlider call with the stored text and a start and end value.
 */
package app.books;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

public final class RangeAction implements Function2 {
    public final String text;
    public final long end;
    public final long start;
    public final int changed;
    public final int defaults;

    /**
     * j is stored as start and j2 as end, and they reach RangeSlider in that same order after
     * text.
     */
    public RangeAction(String str, long j, long j2, int changed, int defaults) {
        this.text = str;
        this.start = j;
        this.end = j2;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Number) o2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        long j = this.end;
        int i = this.defaults;
        IconTheme.RangeSlider(this.text, this.start, j, composer, updateChangedFlags, i);
        return kotlin.Unit.INSTANCE;
    }
}
