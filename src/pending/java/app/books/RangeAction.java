/*
 * Repeats an IconTheme.RangeSlider call with the stored text and a start and end value.
 */
package app.books;

public final class RangeAction implements s2.e_2 {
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
        H.p_2 composer = (H.p_2) o;
        ((Number) o2).intValue();
        int updateChangedFlags = H.d_2.a0(this.changed | 1);
        long j = this.end;
        int i = this.defaults;
        IconTheme.RangeSlider(this.text, this.start, j, composer, updateChangedFlags, i);
        return g2.m_2.a;
    }
}
