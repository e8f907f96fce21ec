/*
 * Repeats an IconTheme.ReminderButton call with the stored text and time.
 */
package app.books;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

public final class ReminderAction implements Function2 {
    public final String text;
    public final int changed;
    public final int defaults;
    public final long time;

    /**
     * The constructor takes changed, defaults, time and then text, the reverse of the order in
     * which ReminderButton receives text and time.
     */
    public ReminderAction(int changed, int defaults, long j, String str) {
        this.text = str;
        this.time = j;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Number) o2).intValue();
        // The lowest bit is forced on, so a changed of 2 becomes 3.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        IconTheme.ReminderButton(this.text, this.time, composer, updateChangedFlags, this.defaults);
        return kotlin.Unit.INSTANCE;
    }
}
