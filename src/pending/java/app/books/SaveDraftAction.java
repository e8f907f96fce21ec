/*
 * Captures the arguments of one IconTheme.SaveDraftButton call so the call can be repeated later
 * with a new first argument. invoke only reads its second argument as a Number and ignores the
 * value, then forwards every stored field unchanged.
 */
package app.books;

public final class SaveDraftAction implements s2.e_2 {
    public final boolean enabled;
    public final String text;
    public final boolean loading;
    public final T.q_2 modifier;
    public final s2.a_2 onClick;
    public final boolean visible;
    public final int changed;
    public final int defaults;

    public SaveDraftAction(String str, T.q_2 modifier, boolean z, boolean z2, boolean z3, s2.a_2 function0, int changed, int defaults) {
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
        H.p_2 composer = (H.p_2) o;
        ((Number) o2).intValue();
        // Only changed is adjusted, by forcing its lowest bit on: changed 6 gives 7, and changed 7
        // stays 7. defaults is passed through as it is.
        int updateChangedFlags = H.d_2.a0(this.changed | 1);
        s2.a_2 function0 = this.onClick;
        int i = this.defaults;
        IconTheme.SaveDraftButton(this.text, this.modifier, this.enabled, this.loading, this.visible, function0, composer, updateChangedFlags, i);
        return g2.m_2.a;
    }
}
