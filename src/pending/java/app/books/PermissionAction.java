/*
 * Repeats IconTheme.PermissionButton with the stored checked flag.
 */
package app.books;

public final class PermissionAction implements kotlin.jvm.functions.Function2 {
    public final boolean checked;
    public final int changed;

    public PermissionAction(int changed, boolean z) {
        this.checked = z;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Number) o2).intValue();
        // The argument order here is the adjusted changed first, then the H.p_2, then checked.
        IconTheme.PermissionButton(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.checked);
        return kotlin.Unit.INSTANCE;
    }
}
