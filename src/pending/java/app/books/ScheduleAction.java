/*
 * Stores the arguments for IconTheme.ScheduleButton and repeats the call when invoked.
 */
package app.books;

public final class ScheduleAction implements s2.e_2 {
    public final String text;
    public final T.q_2 modifier;
    public final int changed;
    public final long time;
    public final int defaults;
    public final int changed2;

    public ScheduleAction(String label, T.q_2 modifier, int changed, long time, int defaults, int changed2) {
        this.text = label;
        this.modifier = modifier;
        this.changed = changed;
        this.time = time;
        this.defaults = defaults;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        H.p_2 composer = (H.p_2) o;
        ((Number) o2).intValue();
        // Here defaults, not changed, is the value OR-ed with 1 and passed to H.d_2.a0. changed
        // goes in third position and changed2 goes last, so keep this mapping when reordering the
        // constructor's arguments.
        int updateChangedFlags = H.d_2.a0(this.defaults | 1);
        String str = this.text;
        long j = this.time;
        int i = this.changed2;
        IconTheme.ScheduleButton(str, modifier, changed, j, composer, updateChangedFlags, i);
        return g2.m_2.a;
    }
}
