/*
 * Click action that toggles whether $value is the selected item, then calls TutoratUi.setIntState
 * with 1 and the refresh state.
 */
package app.tutoring;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import app.books.TutoratUi;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleSelection implements Function0 {
    public final int $value;
    public final MutableIntState $refresh$delegate;
    public final MutableState $selected$delegate;

    public ToggleSelection(final int $value, final MutableState $selected$delegate, final MutableIntState $refresh$delegate) {
        this.$value = $value;
        this.$selected$delegate = $selected$delegate;
        this.$refresh$delegate = $refresh$delegate;
    }

    public final Object invoke() {
        final Integer n = (Integer)this.$selected$delegate.getValue();
        // Picking the current value clears it: with 3 selected and $value 3 the state becomes
        // null, and with null or 5 selected it becomes 3.
        this.$selected$delegate.setValue((Object)((n != null && n == this.$value) ? null : Integer.valueOf(this.$value)));
        this.$refresh$delegate.setIntValue(1);
        return Unit.INSTANCE;
    }
}
