/*
 * Repeats IconTheme.PermissionButton with the stored checked flag.
 */
package app.books;

public final class PermissionAction implements s2.e_2 {
    public final boolean checked;
    public final int changed;

    public PermissionAction(int changed, boolean z) {
        this.checked = z;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        H.p_2 composer = (H.p_2) o;
        ((Number) o2).intValue();
        // The argument order here is the adjusted changed first, then the H.p_2, then checked.
        IconTheme.PermissionButton(H.d_2.a0(this.changed | 1), composer, this.checked);
        return g2.m_2.a;
    }
}
