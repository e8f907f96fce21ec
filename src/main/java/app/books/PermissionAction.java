/*
 * Repeats IconTheme.PermissionButton with the stored checked flag.
 */
package app.books;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

public final class PermissionAction implements Function2 {
    public final boolean checked;
    public final int changed;

    public PermissionAction(int changed, boolean z) {
        this.checked = z;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Number) o2).intValue();
        // The argument order here is the adjusted changed first, then the H.p_2, then checked.
        IconTheme.PermissionButton(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.checked);
        return kotlin.Unit.INSTANCE;
    }
}
