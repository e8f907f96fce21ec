/*
 * Captures the arguments of an IconTheme.ConfirmDraftButton call and repeats them on invoke. The
 * first argument is cast to H.p_2, and the second is only read as a Number.
 */
package app.books;

public final class ConfirmDraftAction implements s2.e_2 {
    public final boolean enabled;
    public final String text;
    public final T.q_2 modifier;
    public final s2.a_2 onClick;
    public final int changed;
    public final int defaults;

    public ConfirmDraftAction(String str, T.q_2 modifier, boolean z, s2.a_2 function0, int changed, int defaults) {
        this.text = str;
        this.modifier = modifier;
        this.enabled = z;
        this.onClick = function0;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        H.p_2 composer = (H.p_2) o;
        ((Number) o2).intValue();
        // A changed of 0 becomes 1 here before it goes to H.d_2.a0. The result is passed just
        // ahead of defaults.
        int updateChangedFlags = H.d_2.a0(this.changed | 1);
        s2.a_2 function0 = this.onClick;
        int i = this.defaults;
        IconTheme.ConfirmDraftButton(this.text, this.modifier, this.enabled, function0, composer, updateChangedFlags, i);
        return g2.m_2.a;
    }
}
